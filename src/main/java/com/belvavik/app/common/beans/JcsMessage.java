/*
 * Carries one chat message between the JSON body of an XMPP message and the app. Gson reads and
 * writes it field by field, as TempMessage.getJcsMessage does when it parses cached content. Every
 * field is a String or a primitive with a plain getter and setter and no checks, so any value is
 * accepted, including null or a code that isn't listed.
 */
package com.belvavik.app.common.beans;

/**
 * Chat message as sent over XMPP (JSON body). fromType 1 is a person, 2 a group; contentType 1 text,
 * 2 picture, 3 voice; sendStatus 1 sent, 2 failed; readStatus 1 read.
 */
public class JcsMessage implements Cloneable {

    /**
     * Gson matches JSON keys to these field names, so renaming a field changes the wire format and
     * stops older bodies from filling it.
     */
    private String id;
    private String fromId;
    private String fromName;
    private String fromEmpId;
    private String fromIcon;
    private String toId;
    private String toName;
    private String toEmpId;
    private String teamId;
    private String content;
    private String thumb;
    private String thumbUrl;
    private String originalUrl;
    private long stamp;
    private int type;
    /**
     * Unset int fields stay 0, which is none of the listed codes: a message whose sendStatus was
     * never set counts as neither sent nor failed, and readStatus 0 means not read.
     */
    private int fromType;
    private int contentType;
    private int sendStatus;
    private int readStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromEmpId() {
        return fromEmpId;
    }

    public void setFromEmpId(String fromEmpId) {
        this.fromEmpId = fromEmpId;
    }

    public String getFromIcon() {
        return fromIcon;
    }

    public void setFromIcon(String fromIcon) {
        this.fromIcon = fromIcon;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getToEmpId() {
        return toEmpId;
    }

    public void setToEmpId(String toEmpId) {
        this.toEmpId = toEmpId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public long getStamp() {
        return stamp;
    }

    public void setStamp(long stamp) {
        this.stamp = stamp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    /**
     * super.clone copies every field, and since all of them are primitives or immutable Strings,
     * the copy can be edited without touching the original; because the class implements
     * Cloneable, Object.clone does not throw the declared exception here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
