/*
 * action and content are both plain strings read through getters, and this class does not
 * interpret either.
 */
package com.belvavik.app.edp.beans;

/**
 * An instruction sent by a web page to the app.
 */
public class WebActionBean {
    private String action;
    private String content;

    public String getAction() {
        return action;
    }

    public String getContent() {
        return content;
    }
}
