/*
 * Getters only: id, trackId, content, signaturePosition and state are filled by deserialization
 * and never changed here.
 */
package com.belvavik.app.edp.beans;

/**
 * Seal signature attached to an approval comment.
 */
public class ApproveCommentSignData {
    private String id;
    private String trackId;
    private String content;
    /**
     * Kept as received; this class does not interpret it.
     */
    private int signaturePosition;
    // 印章状态，1 为有效
    private int state;

    public String getId() {
        return id;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getContent() {
        return content;
    }

    public int getSignaturePosition() {
        return signaturePosition;
    }

    public int getState() {
        return state;
    }
}
