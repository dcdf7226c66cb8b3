/*
 * OkHttp interceptor that logs one record before a request is sent and one after its response
 * arrives, with the detail set by printLevel and every record logged at colorLevel. BASIC logs
 * only the request line and the status line with elapsed milliseconds, HEADERS adds headers, and
 * BODY adds bodies whose content type looks like text. NONE passes the request through without
 * logging.
 */
package com.belvavik.app.edp.okgo.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/** Logs requests and responses through java.util.logging; bodies only when they are text. */
public class HttpLoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {NONE, BASIC, HEADERS, BODY}

    private final Logger logger;
    /**
     * volatile so that a level set from another thread applies to the next intercepted request.
     */
    private volatile Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) return chain.proceed(request);
        boolean headers = printLevel != Level.BASIC;
        boolean body = printLevel == Level.BODY;
        StringBuilder sb = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (headers) sb.append('\n').append(request.headers());
        RequestBody requestBody = request.body();
        if (body && requestBody != null && isPlaintext(requestBody.contentType())) {
            Buffer buffer = new Buffer();
            // The body is written into a separate buffer for the log, and the original request is
            // then sent unchanged.
            requestBody.writeTo(buffer);
            sb.append('\n').append(buffer.readString(charset(requestBody.contentType())));
        }
        logger.log(colorLevel, sb.toString());

        long start = System.nanoTime();
        Response response;
        // Timing covers only the network exchange; a failure is logged and then rethrown, so
        // callers still see it.
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log(colorLevel, "<-- HTTP FAILED: " + e);
            throw e;
        }
        sb = new StringBuilder("<-- ").append(response.code()).append(' ').append(response.message()).append(' ')
                .append(response.request().url()).append(" (").append(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)).append("ms)");
        if (headers) sb.append('\n').append(response.headers());
        ResponseBody responseBody = response.body();
        if (body && responseBody != null && isPlaintext(responseBody.contentType())) {
            // peekBody copies the body without consuming it, so the caller can still read the
            // response.
            sb.append('\n').append(response.peekBody(Long.MAX_VALUE).string());
        }
        logger.log(colorLevel, sb.toString());
        return response;
    }

    private static Charset charset(MediaType type) {
        // Falls back to UTF-8 when there is no content type or the type names no charset.
        Charset charset = type == null ? null : type.charset(UTF8);
        return charset == null ? UTF8 : charset;
    }

    private static boolean isPlaintext(MediaType type) {
        if (type == null) return false;
        // For example, "application/json; charset=utf-8" has subtype json and counts as text,
        // while "image/png" or a missing type does not.
        if ("text".equals(type.type())) return true;
        String subtype = type.subtype().toLowerCase();
        return subtype.contains("x-www-form-urlencoded") || subtype.contains("json") || subtype.contains("xml") || subtype.contains("html");
    }
}
