/*
 * Holds a single string, read back through getContent, with no setter.
 */
package com.belvavik.app.edp.beans;

/**
 * Start-page advert; content is the page shown on the splash screen.
 */
public class AdvertBean {
    private String content;

    public String getContent() {
        return content;
    }
}
