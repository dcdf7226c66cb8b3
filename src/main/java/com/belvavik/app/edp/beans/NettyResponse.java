/*
 * Holds one string from the answer, readable only through getData().
 */
package com.belvavik.app.edp.beans;

/**
 * Answer of the file server; data is the new version id.
 */
public class NettyResponse {
    private String data;

    public String getData() {
        return data;
    }
}
