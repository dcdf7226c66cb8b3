/*
 * Callers fill this through its two setters, and there are no getters.
 */
package com.belvavik.app.edp.beans;

/**
 * A user a document is shared with, sent as JSON.
 */
public class ShareUserInfo {
    private String shareUser;
    // 0 用户
    private int userType;

    public void setShareUser(String shareUser) {
        this.shareUser = shareUser;
    }

    /**
     * If this setter is never called, userType keeps the int default 0.
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }
}
