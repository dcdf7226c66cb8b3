/*
 * Sends form-encoded POST requests to the seal server through one shared OkHttp client and hands
 * every outcome back on the main thread. get() lazily creates the single instance.
 * setCertificates, when called, replaces its client with one that trusts only the given
 * certificates, so it must run before the posts that need it. post builds the form body and
 * enqueues the call on OkHttp's worker threads. It then posts either the status code with the body
 * text or a failure with code 0 through a Handler tied to the main looper.
 */
package com.belvavik.jcsealsdk.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belvavik.jcsealsdk.base.NOSSLSocketClient;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 签章服务器的HTTP请求（表单POST，结果在主线程回调）
 */
public class HttpUtils {
    public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");

    /**
     * Created on first get() and shared by every presenter, so the client chosen by
     * setCertificates applies to all later requests.
     */
    private static HttpUtils instance;

    /**
     * Bound to the main looper, so handler callbacks can update views directly.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient mClient = builder().build();

    public static synchronized HttpUtils get() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    /**
     * Every client starts from the same 15-second connect, read and write timeouts, including the
     * one built in setCertificates.
     */
    private static OkHttpClient.Builder builder() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS);
    }

    /**
     * 只信任给出的证书；hasRootCa 为 false 时证书为服务器自签证书，不再校验主机名
     */
    public void setCertificates(Context context, InputStream[] certificates, boolean hasRootCa) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null yields an empty key store, so only the certificates added below
            // are trusted.
            keyStore.load(null);
            for (int i = 0; i < certificates.length; i++) {
                // Aliases follow the array position as seal0, seal1 and so on, and each stream is
                // closed once its certificate is read.
                keyStore.setCertificateEntry("seal" + i, factory.generateCertificate(certificates[i]));
                certificates[i].close();
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            // The first trust manager is handed to OkHttp together with a socket factory built
            // from the same factory's managers.
            X509TrustManager trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);
            OkHttpClient.Builder builder = builder().sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            if (!hasRootCa) {
                builder.hostnameVerifier(NOSSLSocketClient.getHostnameVerifier());
            }
            mClient = builder.build();
        } catch (Exception e) {
            throw new IllegalArgumentException("bad certificates", e);
        }
    }

    public void post(String url, Map<String, String> params, final GsonResponseHandler<?> handler) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are left out of the form instead of being sent.
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        Request request;
        try {
            request = new Request.Builder().url(url).post(body.build()).build();
        } catch (IllegalArgumentException e) {
            mHandler.post(() -> handler.onFailure(0, e.getMessage()));
            return;
        }
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(() -> handler.onFailure(0, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                // The body is read here on the worker thread because string() blocks. Every HTTP
                // status, errors included, goes to onResponse with its code, and a missing body
                // becomes an empty string.
                String text = response.body() == null ? "" : response.body().string();
                mHandler.post(() -> handler.onResponse(code, text));
            }
        });
    }
}
