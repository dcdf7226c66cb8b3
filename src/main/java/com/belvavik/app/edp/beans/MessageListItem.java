/*
 * Builds one conversation row from an instant message: it checks whether the signed-in user sent
 * the message, then takes the other party as the contact. The empty constructor leaves every field
 * null or 0 for callers that fill the row through setters.
 */
package com.belvavik.app.edp.beans;

import android.content.Context;

import com.belvavik.app.common.beans.BaseModel;
import com.belvavik.app.common.beans.JcsMessage;
import com.belvavik.app.edp.common.GlobalInfoEDP;

/**
 * A conversation in the message list: the contact, the latest message and the unread count.
 */
public class MessageListItem extends BaseModel {
    private String userId;
    private String name;
    private String icon;
    private int type;
    private int top;
    private String content;
    private int contentType;
    private long date;
    private int unreadNum;

    public MessageListItem() {
        super();
    }

    /**
     * 由收发的即时消息生成会话项, 联系人是消息的另一方
     */
    public MessageListItem(JcsMessage message, Context context) {
        super();
        // The global user id is dereferenced here, so it must not be null. mine is true when the
        // current user sent the message.
        boolean mine = GlobalInfoEDP.getInstance().getUserId().equals(message.getFromId());
        // Example: signed in as "u1", a message from "u1" to "u2" gives userId "u2" with the
        // receiver's name, a null icon and 0 unread. A message from "u2" to "u1" gives userId "u2"
        // with the sender's name and icon and 1 unread.
        this.userId = mine ? message.getToId() : message.getFromId();
        this.name = mine ? message.getToName() : message.getFromName();
        this.icon = mine ? null : message.getFromIcon();
        // type always comes from the sender, even when the sender is the current user; top is
        // never set and stays 0.
        this.type = message.getFromType();
        this.content = message.getContent();
        this.contentType = message.getContentType();
        this.date = message.getStamp();
        this.unreadNum = mine ? 0 : 1;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }
}
