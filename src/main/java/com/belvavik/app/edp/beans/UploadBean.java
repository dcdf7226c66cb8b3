/*
 * Gives the stored version's id and its sha512 value as strings, read through getters only.
 */
package com.belvavik.app.edp.beans;

/**
 * A stored version found by the upload check.
 */
public class UploadBean {
    private String id;
    private String sha512;

    public String getId() {
        return id;
    }

    public String getSha512() {
        return sha512;
    }
}
