/*
 * The values are fixed in the constructor and have no accessors; being Serializable, the whole
 * object can travel as one value.
 */
package com.belvavik.jcsealsdk.bean;

import java.io.Serializable;

/**
 * 待签章的内容：文档、签章内容与签章位置（与验章参数 docId/content/location 对应）
 */
public class SignContent implements Serializable {
    private String docId;
    private String content;
    private int location;

    public SignContent(String docId, String content, int location) {
        this.docId = docId;
        this.content = content;
        this.location = location;
    }
}
