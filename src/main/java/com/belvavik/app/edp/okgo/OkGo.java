/*
 * Process-wide holder for the HTTP layer. It keeps a static Application set by init and a lazily
 * created singleton that owns the OkHttpClient plus the headers and params shared by requests. get
 * and post only build request objects for a URL and never touch the singleton. getContext returns
 * null until init has run.
 */
package com.belvavik.app.edp.okgo;

import android.app.Application;
import android.content.Context;

import com.belvavik.app.edp.okgo.model.HttpHeaders;
import com.belvavik.app.edp.okgo.model.HttpParams;
import com.belvavik.app.edp.okgo.request.GetRequest;
import com.belvavik.app.edp.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Entry point of the HTTP layer: holds the application context, the shared OkHttpClient and the
 * common headers and params that every request carries.
 */
public class OkGo {
    private static Application context;
    /**
     * volatile lets the double-checked locking in getInstance hand a fully built instance to other
     * threads.
     */
    private static volatile OkGo instance;
    private OkHttpClient okHttpClient = new OkHttpClient();
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final HttpParams commonParams = new HttpParams();

    public static void init(Application application) {
        context = application;
    }

    public static Context getContext() {
        return context;
    }

    /** Replaces the shared instance with a fresh one (new client, no common headers or params). */
    public static synchronized OkGo newInstance() {
        // Callers still holding the previous instance keep its client, headers and params; only
        // later getInstance calls see the new one.
        instance = new OkGo();
        return instance;
    }

    public static OkGo getInstance() {
        if (instance == null) {
            synchronized (OkGo.class) {
                if (instance == null) instance = new OkGo();
            }
        }
        return instance;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        // A null client is ignored, so the current one stays in use.
        if (okHttpClient != null) this.okHttpClient = okHttpClient;
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }

    public OkGo addCommonHeaders(HttpHeaders headers) {
        // Merges into the existing headers; a name already present takes the new value.
        commonHeaders.put(headers);
        return this;
    }

    public OkGo addCommonParams(HttpParams params) {
        // Each incoming key replaces that key's values with a copy of the given list; other keys
        // are left untouched.
        commonParams.put(params);
        return this;
    }

    public void removeCommonHeaders(String key) {
        commonHeaders.remove(key);
    }

    /** Cancels every queued or running call whose request carries this tag. */
    public void cancelTag(Object tag) {
        // Matching uses tag.equals on each request's tag, so a null tag returns early instead of
        // throwing. Only this instance's client dispatcher is searched, covering both queued and
        // running calls.
        if (tag == null) return;
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
