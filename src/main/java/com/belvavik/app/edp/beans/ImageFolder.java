/*
 * Groups local images under a folder name and path, with an optional type array. name, path and
 * images have setters, but type has only a getter, so no shown code sets it and it stays null
 * unless filled from outside.
 */
package com.belvavik.app.edp.beans;

import java.util.ArrayList;

/**
 * A folder of local images; type, when set, overrides the query arguments for it.
 */
public class ImageFolder {
    private String name;
    private String path;
    private String[] type;
    private ArrayList<ImageItem> images;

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

    public String[] getType() {
        return type;
    }

    public ArrayList<ImageItem> getImages() {
        return images;
    }

    public void setImages(ArrayList<ImageItem> images) {
        this.images = images;
    }
}
