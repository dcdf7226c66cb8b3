/*
 * Describes one local image by name, file path, content uri and a long size. path and uri are kept
 * apart, and nothing here checks that they point to the same file or that size matches it.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;

/**
 * A local image picked by the user.
 */
public class ImageItem extends BaseModel {
    private String name;
    private String path;
    private long size;
    private String uri;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
