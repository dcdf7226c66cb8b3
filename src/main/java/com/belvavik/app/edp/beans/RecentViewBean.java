/*
 * code and msg describe the outcome, and data lists the documents of page currPage. Nothing in the
 * class sets these fields.
 */
package com.belvavik.app.edp.beans;

import java.util.List;

/**
 * A page of recently viewed documents.
 */
public class RecentViewBean {
    private String code;
    private String msg;
    private int currPage;
    private List<FileNode> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCurrPage() {
        return currPage;
    }

    public List<FileNode> getData() {
        return data;
    }
}
