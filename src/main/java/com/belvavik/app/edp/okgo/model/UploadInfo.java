/*
 * Serializable bean with no logic, kept inside Progress as bytes. Each field starts as null or 0,
 * so chunk reads 0 until it is set.
 */
package com.belvavik.app.edp.okgo.model;

import java.io.Serializable;

/** Chunked-upload state of one file: its task key, target folder and the next chunk (from 1). */
public class UploadInfo implements Serializable {
    /**
     * A fixed serialVersionUID lets previously stored bytes deserialize after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;
    private String taskKey;
    private String pid;
    private String mergeName;
    /**
     * Kept as a String, not a numeric timestamp; its format is whatever the setter was given.
     */
    private String lastModifiedDate;
    /**
     * Nothing here keeps chunk within 1..totalChunk; callers must advance it and keep it in that
     * range.
     */
    private int chunk;
    private int totalChunk;

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMergeName() {
        return mergeName;
    }

    public void setMergeName(String mergeName) {
        this.mergeName = mergeName;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public int getChunk() {
        return chunk;
    }

    public void setChunk(int chunk) {
        this.chunk = chunk;
    }

    public int getTotalChunk() {
        return totalChunk;
    }

    public void setTotalChunk(int totalChunk) {
        this.totalChunk = totalChunk;
    }
}
