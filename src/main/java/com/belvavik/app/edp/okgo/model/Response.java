/*
 * Immutable result of one call, pairing the converted body or the failure with the raw okhttp
 * response.
 */
package com.belvavik.app.edp.okgo.model;

/** Result of an asynchronous request: the converted body, or the exception that ended it. */
public final class Response<T> {
    private final T body;
    private final Throwable exception;
    private final okhttp3.Response rawResponse;

    public Response(T body, Throwable exception, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawResponse = rawResponse;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }

    /**
     * Success means only that no exception was recorded, so a null body still counts as success.
     */
    public boolean isSuccessful() {
        return exception == null;
    }
}
