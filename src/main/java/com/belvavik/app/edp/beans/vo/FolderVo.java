/*
 * code and msg report the reply's outcome, and data lists SimpleFolder entries, each an id with a
 * name; an unfilled field stays null.
 */
package com.belvavik.app.edp.beans.vo;

import com.belvavik.app.edp.beans.SimpleFolder;

import java.util.List;

/**
 * Root folders offered as search scope.
 */
public class FolderVo {
    private String code;
    private String msg;
    private List<SimpleFolder> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<SimpleFolder> getData() {
        return data;
    }
}
