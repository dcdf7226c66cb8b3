/*
 * Supplies ViewPager pages that each show one full-size, zoomable image in a PhotoView. For each
 * page the node's content is tried as a local file path first. If no such file exists, the image
 * is fetched from the server by vid, name and version, with a thumbnail shown until the original
 * arrives. When a server load ends, the IDownloadView's loading indicator is dismissed. Taps on a
 * photo go to the listener set by setPhotoViewClickListener.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.belvavik.app.common.utils.FileUtils;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.view.document.iview.IDownloadView;

import java.io.File;
import java.util.List;

/**
 * description:Image Preview pager adapter
 */
public class DocumentImagePagerAdapter extends PagerAdapter {
    private List<BaseNode> mImageList;
    private Context mContext;
    private PhotoViewClickListener listener;
    private IDownloadView iDownloadView;

    public DocumentImagePagerAdapter(List<BaseNode> mImageList, Context mContext, IDownloadView iDownloadView) {
        this.mImageList = mImageList;
        this.mContext = mContext;
        this.iDownloadView = iDownloadView;
    }

    @Override
    public int getCount() {
        return mImageList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        PhotoView photoView = new PhotoView(mContext);
        BaseNode documentImage = mImageList.get(position);
        //local file uri
        if (!TextUtils.isEmpty(documentImage.getNodeContent()) && new File(documentImage.getNodeContent()).exists()) {
            Uri uri;
            // From API 24 (N) the path is turned into a URI through FileUtils.getMediaUriFromPath;
            // older releases use a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileUtils.getMediaUriFromPath(mContext, documentImage.getNodeContent());
            } else {
                uri = Uri.fromFile(new File(documentImage.getNodeContent()));
            }
            Glide.with(mContext).load(uri).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(photoView);
        } else {//online file
            // Both URLs come from format templates. The thumbnail one is filled with access token,
            // vid and version code in that order, the original one with token, vid, name and
            // version code. The argument order must match the placeholders in UrlConstants.
            String thumbnailUrl = String.format(UrlConstants.getInstance().getURL_THUMBNAIL_IMAGE(),
                    GlobalInfoEDP.getInstance().getUrlAccessToken(),documentImage.getVid(),
                    documentImage.getVersionCode());
            String originUrl = String.format(UrlConstants.getInstance().getURL_ORIGIN_IMAGE(),
                    GlobalInfoEDP.getInstance().getUrlAccessToken(),
                    documentImage.getVid(), documentImage.getName(), documentImage.getVersionCode());

            // thumbnail() runs the second request alongside and shows its result until the
            // original image is ready.
            Glide.with(mContext).load(originUrl).thumbnail(Glide.with(mContext).load(thumbnailUrl)).
                    listener(new RequestListener<Drawable>() {
                        // Either outcome ends the wait, so the loading indicator closes on failure
                        // as well as on success. Returning false keeps Glide's default handling of
                        // the target.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            //dismiss loading dialog
                            iDownloadView.dismissLoading();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            //dismiss loading dialog
                            iDownloadView.dismissLoading();
                            return false;
                        }
                    }).into(photoView);
        }
        photoView.setOnPhotoTapListener((view, x, y) -> {
            if (listener != null) {
                listener.OnPhotoTapListener(view, x, y);
            }
        });
        // The returned view is the page key: isViewFromObject compares it by identity, and
        // destroyItem casts it back to View to remove it.
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public interface PhotoViewClickListener {
        void OnPhotoTapListener(View view, float v, float v1);
    }

    public void setPhotoViewClickListener(PhotoViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }


}
