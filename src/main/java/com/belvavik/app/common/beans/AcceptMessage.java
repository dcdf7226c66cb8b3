/*
 * Pairs a received Smack Message with the id of the user it arrived for and an offline flag. The
 * constructor sets all three and only getters follow, so an instance never changes once it is
 * queued.
 */
package com.belvavik.app.common.beans;

import org.jivesoftware.smack.packet.Message;

/**
 * A received XMPP message queued for processing, with the user it came in for.
 */
public class AcceptMessage {

    private String userId;
    private Message message;
    private boolean offline;

    public AcceptMessage(String userId, Message message, boolean offline) {
        this.userId = userId;
        this.message = message;
        this.offline = offline;
    }

    public String getUserId() {
        return userId;
    }

    public Message getMessage() {
        return message;
    }

    public boolean isOffline() {
        return offline;
    }
}
