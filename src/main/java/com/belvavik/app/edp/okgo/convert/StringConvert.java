/*
 * Converter that reads the whole body into memory as one String.
 */
package com.belvavik.app.edp.okgo.convert;

import okhttp3.ResponseBody;

/** Reads the whole response body as a string (charset from the content type, else UTF-8). */
public class StringConvert implements Converter<String> {

    public static StringConvert create() {
        return new StringConvert();
    }

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        // try-with-resources closes the body even when reading fails; a missing body gives null,
        // not an empty string.
        try (ResponseBody body = response.body()) {
            return body == null ? null : body.string();
        }
    }
}
