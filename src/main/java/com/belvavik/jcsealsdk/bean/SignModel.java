/*
 * Read-only seal template. The fields have getters but no setters or constructor, so they must be
 * filled reflectively, as Gson does.
 */
package com.belvavik.jcsealsdk.bean;

import java.io.Serializable;

/**
 * 章模
 */
public class SignModel implements Serializable {
    private String id;
    /** 章模图片的key */
    private String icon;
    /** 1 默认章模 */
    private int isDefault;

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public int getIsDefault() {
        return isDefault;
    }
}
