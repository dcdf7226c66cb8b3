/*
 * Glide data fetcher that streams a document image over HTTP. loadData resolves the image's URL
 * once: when the DocumentImage has none, it fills one in from a token-based template and stores it
 * back on the object. It then opens the response body and hands the stream to Glide. cleanup later
 * closes that stream, and cancel sets a flag that loadData checks before each slow step.
 */
package com.belvavik.app.edp.utils;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.belvavik.app.edp.beans.DocumentImage;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.okgo.OkGo;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * <pre>
 *     desc    : 文档图片加载器
 * </pre>
 */
public class DocumentImageFetcher implements DataFetcher<InputStream> {

    private final DocumentImage mDocImage;
    /**
     * The field is volatile so that a cancel from another thread is seen by loadData.
     */
    private volatile boolean mIsCanceled;
    private InputStream mInputStream;

    public DocumentImageFetcher(DocumentImage image) {
        mDocImage = image;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
        String url = mDocImage.getUrl();
        if (url == null) {
            if (mIsCanceled) return;
            url = fetchImageUrl();
            if (url == null) {
                return;
            }
            // Storing the URL on the shared DocumentImage lets later loads of the same model skip
            // building it again.
            mDocImage.setUrl(url);
        }

        if (mIsCanceled) return;
        InputStream inputStream = fetchStream(url);
        mInputStream = inputStream;
        callback.onDataReady(inputStream);
    }

    @Override
    public void cleanup() {
        if (mInputStream != null) {
            try {
                mInputStream.close();
            } catch (IOException e) {

            } finally {
                mInputStream = null;
            }
        }
    }

    @Override
    public void cancel() {
        mIsCanceled = true;
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    private String fetchImageUrl() {
        // The template's placeholders are filled in this order: access token, fid, name, version.
        String url = String.format(UrlConstants.getInstance().getURL_ORIGIN_IMAGE(),
            GlobalInfoEDP.getInstance().getUrlAccessToken(), mDocImage.getFid(),
            mDocImage.getName(),
            mDocImage.getVersion());
        return url;
    }

    private InputStream fetchStream(String url) {
        final OkHttpClient okHttpClient = OkGo.getInstance().getOkHttpClient();
        Request request = new Request.Builder().url(url).build();
        try {
            Response response = okHttpClient.newCall(request).execute();
            ResponseBody body = response.body();
            // The body stream stays open until cleanup closes it.
            return body.byteStream();
        } catch (IOException e) {
            Log.e("DocumentImage Fetcher", "load document image fail");
        }
        return null;
    }
}
