/*
 * Only nodeId has a setter, so a caller can attach the task after construction. size is a long, so
 * files over 2 GB fit.
 */
package com.belvavik.app.edp.beans.vo;

/**
 * Server path of a download and its size; nodeId is the download task it belongs to.
 */
public class DownloadPathVo {
    private String nodeId;
    private String path;
    private long size;

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }
}
