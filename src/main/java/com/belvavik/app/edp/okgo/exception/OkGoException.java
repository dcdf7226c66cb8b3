/*
 * Checked exception whose factory methods supply stock messages; HTTP builds its message from the
 * status code and reason phrase, so a 404 "Not Found" response yields "HTTP 404 Not Found".
 */
package com.belvavik.app.edp.okgo.exception;

/** Failure of the HTTP layer that has no exception of its own (unknown error, bad HTTP status). */
public class OkGoException extends Exception {
    private static final long serialVersionUID = 1L;

    public OkGoException(String message) {
        super(message);
    }

    public static OkGoException UNKNOWN() {
        return new OkGoException("unknown exception!");
    }

    public static OkGoException HTTP(okhttp3.Response response) {
        return new OkGoException("HTTP " + response.code() + " " + response.message());
    }
}
