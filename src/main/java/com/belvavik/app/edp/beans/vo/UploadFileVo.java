/*
 * Has four setters and no getters: name, title, author and depict are filled by the caller and
 * stay null if skipped. Only the serialized form reads them.
 */
package com.belvavik.app.edp.beans.vo;

/**
 * Extra information of an uploaded file, sent as JSON.
 */
public class UploadFileVo {
    private String name;
    private String title;
    private String author;
    private String depict;

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDepict(String depict) {
        this.depict = depict;
    }
}
