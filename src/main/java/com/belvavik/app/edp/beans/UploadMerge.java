/*
 * Holds just the fileKey string that the merge returns.
 */
package com.belvavik.app.edp.beans;

/**
 * Result of merging the uploaded chunks.
 */
public class UploadMerge {
    private String fileKey;

    public String getFileKey() {
        return fileKey;
    }
}
