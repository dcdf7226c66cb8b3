/*
 * Lets Glide load GlideUrl images through an OkHttp Call.Factory and receive each image as an
 * InputStream. Glide asks the Factory for a loader, the loader wraps each request in a Fetcher,
 * and the Fetcher enqueues an asynchronous call. The Fetcher then reports success or failure to
 * Glide's callback from OkHttp's callback thread and releases the response in cleanup. One client
 * is shared by every loader and fetcher, and nothing here shuts it down.
 */
package com.belvavik.app.edp.utils.glidehttps;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 让 Glide 的网络图片走应用的 OkHttpClient
 */
public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    private final Call.Factory client;

    public OkHttpUrlLoader(Call.Factory client) {
        this.client = client;
    }

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        return new LoadData<>(model, new Fetcher(client, model));
    }

    @Override
    public boolean handles(GlideUrl url) {
        // Claims every GlideUrl, so once this loader is registered it takes all of them.
        return true;
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private final Call.Factory client;

        public Factory(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new OkHttpUrlLoader(client);
        }

        /**
         * Nothing is released; the client passed in is not shut down here.
         */
        @Override
        public void teardown() {
        }
    }

    private static class Fetcher implements DataFetcher<InputStream>, Callback {
        private final Call.Factory client;
        private final GlideUrl url;
        /**
         * stream and body are kept only so that cleanup can close them after Glide has used the
         * data.
         */
        private InputStream stream;
        private ResponseBody body;
        private DataCallback<? super InputStream> callback;
        /**
         * This field is volatile because cancel can run on a different thread from loadData and
         * must see the call assigned there.
         */
        private volatile Call call;

        Fetcher(Call.Factory client, GlideUrl url) {
            this.client = client;
            this.url = url;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
            Request.Builder builder = new Request.Builder().url(url.toStringUrl());
            // Headers carried by the GlideUrl are copied onto the request one by one.
            for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            // The callback is stored before enqueueing because the response can arrive on another
            // thread right after enqueue.
            this.callback = callback;
            call = client.newCall(builder.build());
            call.enqueue(this);
        }

        @Override
        public void onFailure(Call call, IOException e) {
            callback.onLoadFailed(e);
        }

        @Override
        public void onResponse(Call call, Response response) {
            // The body is kept even on failure, so cleanup still closes it.
            body = response.body();
            if (response.isSuccessful() && body != null) {
                // Wrapping the stream with the declared content length lets Glide detect a stream
                // that ends early.
                stream = ContentLengthInputStream.obtain(body.byteStream(), body.contentLength());
                callback.onDataReady(stream);
            } else {
                // A non-2xx status is reported with its message and code, so a 404 becomes an
                // HttpException carrying 404.
                callback.onLoadFailed(new HttpException(response.message(), response.code()));
            }
        }

        @Override
        public void cleanup() {
            try {
                if (stream != null) stream.close();
            } catch (IOException ignored) {
            }
            if (body != null) body.close();
            callback = null;
        }

        @Override
        public void cancel() {
            Call local = call;
            if (local != null) local.cancel();
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.REMOTE;
        }
    }
}
