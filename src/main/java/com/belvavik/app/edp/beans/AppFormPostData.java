/*
 * Holds an application form id, a title and a property payload of any type, with plain getters and
 * setters and no checks.
 */
package com.belvavik.app.edp.beans;

public class AppFormPostData {
    private String applicationFormId;
    private String title;
    /**
     * Typed as Object, so callers must know the concrete type when reading it back.
     */
    private Object propArray;

    public String getApplicationFormId() {
        return applicationFormId;
    }

    public void setApplicationFormId(String applicationFormId) {
        this.applicationFormId = applicationFormId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getPropArray() {
        return propArray;
    }

    public void setPropArray(Object propArray) {
        this.propArray = propArray;
    }
}
