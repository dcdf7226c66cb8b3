/*
 * Glide model loader that turns a DocumentImage into an InputStream through DocumentImageFetcher.
 * The Factory holds one ModelCache of up to 500 entries and passes it to every loader it builds.
 * Equal DocumentImage models therefore map back to the first instance seen, and the URL the
 * fetcher stores on that instance is reused.
 */
package com.belvavik.app.edp.utils;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.belvavik.app.edp.beans.DocumentImage;

import java.io.InputStream;

/**
 * <pre>
 *     desc    : 图片加载器
 * </pre>
 */
public class DocumentImageLoader implements ModelLoader<DocumentImage, InputStream> {

    private final ModelCache<DocumentImage, DocumentImage> mModelCache;

    public DocumentImageLoader() {
        this(null);
    }

    public DocumentImageLoader(ModelCache<DocumentImage, DocumentImage> modelCache) {
        mModelCache = modelCache;
    }

    @Override
    public LoadData<InputStream> buildLoadData(DocumentImage documentImage, int width, int height,
        Options options) {
        DocumentImage image = null;
        if (mModelCache != null) {
            // Width and height are fixed at 0, so the cached model is shared across all requested
            // sizes.
            image = mModelCache.get(documentImage, 0, 0);
            if (image == null) {
                mModelCache.put(documentImage, 0, 0, documentImage);
                image = documentImage;
            }
        } else {
            image = documentImage;
        }
        // Glide's cache key is built from the caller's model, so it depends on DocumentImage's
        // equals and hashCode.
        return new LoadData<InputStream>(new ObjectKey(documentImage), new DocumentImageFetcher(image));
    }

    @Override
    public boolean handles(DocumentImage image) {
        return false;
    }

    public static class Factory implements ModelLoaderFactory<DocumentImage, InputStream> {

        private final ModelCache<DocumentImage, DocumentImage>
            mModelCache = new ModelCache<>(500);//缓存图片模型，限制缓存数量

        @Override
        public ModelLoader<DocumentImage, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new DocumentImageLoader(mModelCache);
        }

        @Override
        public void teardown() {

        }
    }
}
