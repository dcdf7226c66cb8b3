/*
 * Holds one cached message row: ServiceDBConnector saves and reads these by user id and
 * messageKey, and getJcsMessage turns the stored JSON content back into a chat message on demand.
 */
package com.belvavik.app.common.beans;

import com.belvavik.app.common.utils.GsonUtils;

/**
 * A received message body cached until the app takes it; messageKey identifies it per user.
 */
public class TempMessage {

    private String userId;
    private String messageKey;
    private String content;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The content parsed as a JcsMessage, or null when it is not one.
     */
    public JcsMessage getJcsMessage() {
        // Parses again on every call with no caching; malformed JSON is logged and gives null, and
        // JSON of another shape yields a JcsMessage whose unmatched fields keep their defaults.
        return GsonUtils.Json2Java(content, JcsMessage.class);
    }
}
