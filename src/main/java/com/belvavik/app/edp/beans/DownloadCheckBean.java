/*
 * data is a primitive int, so it is 0 rather than null when never set, which is not the allowed
 * value 1.
 */
package com.belvavik.app.edp.beans;

/**
 * Answer to the check made before a download; data is the check result code (1 allowed).
 */
public class DownloadCheckBean {
    private String code;
    private int data;

    public String getCode() {
        return code;
    }

    public int getData() {
        return data;
    }
}
