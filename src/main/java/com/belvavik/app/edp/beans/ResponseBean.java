/*
 * resultCode and resultMessage report the outcome, while data stays a plain String here, so
 * turning it into a typed result happens outside this class.
 */
package com.belvavik.app.edp.beans;

/**
 * Raw answer of the gateway; data holds the JSON of the result.
 */
public class ResponseBean {
    private String resultCode;
    private String resultMessage;
    private String data;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public String getData() {
        return data;
    }
}
