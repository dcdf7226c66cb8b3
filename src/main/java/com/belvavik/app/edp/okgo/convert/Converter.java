/*
 * Implemented both by converters and by callbacks; any Throwable from parsing propagates to the
 * caller.
 */
package com.belvavik.app.edp.okgo.convert;

/** Turns a successful okhttp response into the body type of a request. */
public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
