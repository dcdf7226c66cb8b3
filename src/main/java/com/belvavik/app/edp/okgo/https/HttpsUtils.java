/*
 * Builds TLS socket factories by wrapping a single X509 trust manager in a TLS SSLContext. The
 * platform-default path also returns that trust manager in SSLParams, which is the
 * factory-and-manager pair that OkHttpClient.Builder.sslSocketFactory expects.
 */
package com.belvavik.app.edp.okgo.https;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** TLS settings for the client: the platform's trust store, or the trust-all set of test channels. */
public class HttpsUtils {

    /**
     * Immutable pair of a socket factory and the trust manager it was built from, so the two can
     * be handed over together.
     */
    public static class SSLParams {
        private final SSLSocketFactory sSLSocketFactory;
        private final X509TrustManager trustManager;

        SSLParams(SSLSocketFactory sSLSocketFactory, X509TrustManager trustManager) {
            this.sSLSocketFactory = sSLSocketFactory;
            this.trustManager = trustManager;
        }

        public SSLSocketFactory getsSLSocketFactory() {
            return sSLSocketFactory;
        }

        public X509TrustManager getTrustManager() {
            return trustManager;
        }
    }

    private static final X509TrustManager UNSAFE_TRUST_MANAGER = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    /** The platform's default trust store. */
    public static SSLParams getSslSocketFactory() throws GeneralSecurityException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trust anchors.
        tmf.init((KeyStore) null);
        X509TrustManager trustManager = null;
        // If several X509 trust managers come back, the last one wins; if there are none, the
        // check below throws GeneralSecurityException.
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) trustManager = (X509TrustManager) tm;
        }
        if (trustManager == null) throw new GeneralSecurityException("no X509TrustManager");
        // The factory and the returned manager come from the same context, so they agree on which
        // certificates are trusted.
        return new SSLParams(sslContext(trustManager).getSocketFactory(), trustManager);
    }

    /** A socket factory that accepts every server certificate. */
    public static SSLSocketFactory createSSLSocketFactory() throws GeneralSecurityException {
        return sslContext(UNSAFE_TRUST_MANAGER).getSocketFactory();
    }

    public static X509TrustManager getUnSafeTrustManager() {
        return UNSAFE_TRUST_MANAGER;
    }

    public static HostnameVerifier getUnSafeHostnameVerifier() {
        return (hostname, session) -> true;
    }

    private static SSLContext sslContext(X509TrustManager trustManager) throws GeneralSecurityException {
        // With null key managers and a null random source, the context can verify servers but
        // presents no client certificate, and it uses default randomness.
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[]{trustManager}, null);
        return context;
    }
}
