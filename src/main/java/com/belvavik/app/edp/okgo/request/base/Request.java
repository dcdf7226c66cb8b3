/*
 * Collects everything a call needs and turns it into an OkHttp call only when one is asked for.
 * The builder methods return R, the concrete subclass, so calls can be chained. getRawCall asks
 * the subclass for the body through generateRequestBody and then for the method and url through
 * generateRequest, in that order. execute() runs synchronously, execute(callback) enqueues the
 * call and converts the response, and adapt hands the request to a CallAdapter. Transient fields
 * are lost when the request is serialized, so a restored request has no tag, converter or
 * callback.
 */
package com.belvavik.app.edp.okgo.request.base;

import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.adapter.CallAdapter;
import com.belvavik.app.edp.okgo.callback.AbsCallback;
import com.belvavik.app.edp.okgo.convert.Converter;
import com.belvavik.app.edp.okgo.exception.OkGoException;
import com.belvavik.app.edp.okgo.model.HttpHeaders;
import com.belvavik.app.edp.okgo.model.HttpParams;
import com.belvavik.app.edp.okgo.model.Progress;
import com.belvavik.app.edp.okgo.model.Response;
import com.belvavik.app.edp.okgo.utils.HttpUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A request being built: url, params and headers (the common ones of OkGo copied in at creation),
 * a tag for cancelling and the converter of the body. Serializable so tasks can be stored.
 */
public abstract class Request<T, R extends Request> implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * url is what the call is sent to, while baseUrl keeps the url as given, so subclasses that
     * add a query can rebuild from it.
     */
    protected String url;
    protected String baseUrl;
    protected HttpParams params = new HttpParams();
    protected HttpHeaders headers = new HttpHeaders();
    protected transient Object tag;
    protected transient Converter<? extends T> converter;
    /**
     * Set by execute(callback) and kept afterwards; while it is set, every body that getRawCall
     * builds is wrapped to report upload progress to it.
     */
    protected transient AbsCallback<T> callback;

    public Request(String url) {
        this.url = url;
        this.baseUrl = url;
        // The common params and headers are added when the request is constructed, before any that
        // are set through the builder methods.
        params.put(OkGo.getInstance().getCommonParams());
        headers.put(OkGo.getInstance().getCommonHeaders());
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R removeHeader(String key) {
        headers.remove(key);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        // Numbers and booleans are sent as their String.valueOf text, e.g. 2.5f as "2.5" and true
        // as "true", and isReplace is passed through unchanged.
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, float value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, double value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, boolean value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R converter(Converter<? extends T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public Converter<? extends T> getConverter() {
        return converter;
    }

    public String getUrl() {
        return url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public HttpParams getParams() {
        return params;
    }

    /** The body to send, or null for a request without one. */
    protected abstract RequestBody generateRequestBody();

    /**
     * Receives a builder that already holds the tag and headers, plus the body from
     * generateRequestBody (possibly wrapped), and must set the url and method.
     */
    protected abstract okhttp3.Request generateRequest(okhttp3.Request.Builder builder, RequestBody body);

    /** A new okhttp call for the request as it stands now. */
    public Call getRawCall() {
        RequestBody body = generateRequestBody();
        if (body != null && callback != null) body = new ProgressRequestBody(body, callback);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        Headers.Builder hb = new Headers.Builder();
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            // addUnsafeNonAscii lets header values with non-ASCII characters through instead of
            // having OkHttp reject them.
            hb.addUnsafeNonAscii(e.getKey(), e.getValue());
        }
        builder.headers(hb.build());
        // Body and headers are rebuilt for every call, so changes made to the request between
        // calls show up in the next call.
        return OkGo.getInstance().getOkHttpClient().newCall(generateRequest(builder, body));
    }

    /** Runs the request on the calling thread. */
    public okhttp3.Response execute() throws IOException {
        return getRawCall().execute();
    }

    /**
     * Runs the request in the background; the result reaches the callback on the main thread. A
     * non-2xx status is an error.
     */
    public void execute(final AbsCallback<T> callback) {
        this.callback = callback;
        // A converter set on the request takes precedence; otherwise the callback, which is itself
        // a Converter, parses the body.
        final Converter<? extends T> conv = converter != null ? converter : callback;
        getRawCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HttpUtils.runOnUiThread(() -> callback.onError(new Response<>(null, e, null)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // The body of a failed response is closed here because no converter will
                        // read it.
                        response.close();
                        throw OkGoException.HTTP(response);
                    }
                    // Conversion runs on OkHttp's thread, and only the delivery to the callback is
                    // posted to the main thread.
                    T body = conv.convertResponse(response);
                    HttpUtils.runOnUiThread(() -> callback.onSuccess(new Response<>(body, null, response)));
                } catch (Throwable t) {
                    // Catching Throwable sends both the HTTP status error and any conversion
                    // failure to onError, together with the response.
                    HttpUtils.runOnUiThread(() -> callback.onError(new Response<>(null, t, response)));
                }
            }
        });
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(this);
    }

    /** Reports the bytes written of the wrapped body to the callback, at most every 300 ms. */
    private static final class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final AbsCallback<?> callback;

        ProgressRequestBody(RequestBody delegate, AbsCallback<?> callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final Progress progress = new Progress();
            // contentLength may be -1 when the delegate does not know its size, and in that case
            // the fraction stays 0.
            progress.setTotalSize(contentLength());
            progress.setStatus(Progress.LOADING);
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long lastTime;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    progress.setCurrentSize(progress.getCurrentSize() + byteCount);
                    long now = System.currentTimeMillis();
                    // lastTime starts at 0, so the first write is always reported, and the write
                    // that reaches the total is reported even inside the window. For example, a
                    // 1000-byte body written as four 250-byte writes within 300 ms reports 0.25
                    // and then 1.0.
                    if (now - lastTime >= 300 || progress.getCurrentSize() == progress.getTotalSize()) {
                        lastTime = now;
                        progress.setFraction(progress.getTotalSize() > 0 ? progress.getCurrentSize() * 1f / progress.getTotalSize() : 0);
                        HttpUtils.runOnUiThread(() -> callback.uploadProgress(progress));
                    }
                }
            });
            delegate.writeTo(counting);
            // Okio.buffer holds bytes back, so without this flush the tail of the body would never
            // reach the real sink.
            counting.flush();
        }
    }
}
