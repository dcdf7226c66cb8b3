/*
 * Immutable value; the emoji pager creates one per code point, holding its UTF-16 string.
 */
package com.belvavik.app.edp.view.customerview.keyboard;

/**
 * One emoji of the chat keyboard, as the text it inserts.
 */
public class EmojiBean {
    private final String emoji;

    public EmojiBean(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
