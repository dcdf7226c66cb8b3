/*
 * Holds one emoticon as a plain value: a numeric event type, an icon reference stored as a string,
 * and the content text. The shorter constructors fill only the trailing fields, leaving event type
 * at 0 and icon at null.
 */
package com.belvavik.app.common.view.keyboard.data;

public class EmoticonEntity {
    private long   mEventType;
    private String mIconUri;
    private String mContent;

    public long getEventType() {
        return mEventType;
    }

    public void setEventType(long eventType) {
        mEventType = eventType;
    }

    public String getIconUri() {
        return mIconUri;
    }

    public void setIconUri(String iconUri) {
        mIconUri = iconUri;
    }

    /**
     * Stores an int resource id as its decimal text, so 42 becomes "42" and both setters share the
     * one string field.
     */
    public void setIconUri(int img){
        mIconUri = img +"";
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public EmoticonEntity(long eventType, String iconUri, String content) {
        mEventType = eventType;
        mIconUri = iconUri;
        mContent = content;
    }

    public EmoticonEntity(String iconUri, String content) {
        mIconUri = iconUri;
        mContent = content;
    }

    public EmoticonEntity(String content) {
        mContent = content;
    }

    public EmoticonEntity() {
    }
}
