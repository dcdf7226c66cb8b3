/*
 * resultCode reports the outcome, and data wraps the UploadMerge that holds the fileKey.
 */
package com.belvavik.app.edp.beans.vo;

import com.belvavik.app.edp.beans.UploadMerge;

/**
 * Answer of the chunk merge request.
 */
public class UploadMergeVo {
    private String resultCode;
    private UploadMerge data;

    public String getResultCode() {
        return resultCode;
    }

    public UploadMerge getData() {
        return data;
    }
}
