/*
 * Four constructors cover the ways an entry is built. rights has no setter and no constructor sets
 * it, so isRights() is false for every instance.
 */
package com.belvavik.app.edp.beans;

/**
 * A simple list entry: an id or an icon with its text, such as a company, an organisation or a menu
 * option; rights tells whether the option may be used.
 */
public class ListBean {
    private String id;
    private String text;
    private int resId;
    private boolean rights;

    public ListBean(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public ListBean(String id, String text, int resId) {
        this(id, text);
        this.resId = resId;
    }

    public ListBean(String text, int resId) {
        this.text = text;
        this.resId = resId;
    }

    /**
     * Takes the icon first and delegates to the (text, resId) form, so id stays null.
     */
    public ListBean(int resId, String text) {
        this(text, resId);
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getResId() {
        return resId;
    }

    public boolean isRights() {
        return rights;
    }
}
