/*
 * Small helpers shared by the request and task code: a null check, posting work to the main
 * thread, reading a file in blocks, building a GET query string and guessing a file's MIME type.
 */
package com.belvavik.app.edp.okgo.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class HttpUtils {
    /**
     * Created on first use inside the synchronized runOnUiThread, so only one Handler on the main
     * looper is ever made.
     */
    private static Handler handler;

    public static <T> T checkNotNull(T object, String message) {
        if (object == null) throw new NullPointerException(message);
        return object;
    }

    /** Posts the runnable to the main thread's looper. */
    public static synchronized void runOnUiThread(Runnable runnable) {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    /** Reads up to blockSize bytes of the file from offset; a short last block gives a shorter array. */
    public static byte[] getBlock(long offset, File file, int blockSize) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            long left = raf.length() - offset;
            // An offset at or past the end gives an empty array; e.g. a 10-byte file read with
            // offset 8 and blockSize 4 gives 2 bytes.
            if (left <= 0) return new byte[0];
            byte[] block = new byte[(int) Math.min(blockSize, left)];
            raf.seek(offset);
            raf.readFully(block);
            return block;
        }
    }

    /** Appends the params to the url as an encoded query string. */
    public static String createUrlFromParams(String url, Map<String, List<String>> params) {
        StringBuilder sb = new StringBuilder(url);
        // A url that already has a query is continued with '&', e.g. "path?a=1" with b=[2, 3]
        // gives "path?a=1&b=2&b=3". Keys and values are form-encoded in UTF-8, so a space becomes
        // '+'.
        char sep = url.indexOf('?') >= 0 ? '&' : '?';
        try {
            for (Map.Entry<String, List<String>> e : params.entrySet()) {
                for (String value : e.getValue()) {
                    sb.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
                    sep = '&';
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this line is not expected to be reached.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    public static MediaType guessMimeType(String fileName) {
        // The lookup uses the name with every '#' removed, and an unknown type falls back to
        // application/octet-stream.
        String type = URLConnection.getFileNameMap().getContentTypeFor(fileName.replace("#", ""));
        return MediaType.parse(type == null ? "application/octet-stream" : type);
    }
}
