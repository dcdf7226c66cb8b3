/*
 * code and msg report the reply's outcome, and data carries the AuthorityObject list; the class
 * sets none of them, so an unfilled field stays null.
 */
package com.belvavik.app.edp.beans.vo;

import com.belvavik.app.edp.beans.AuthorityObject;

import java.util.List;

/**
 * Rights holders of a node as the server returns them.
 */
public class AuthorityObjectVo {
    private String code;
    private String msg;
    private List<AuthorityObject> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<AuthorityObject> getData() {
        return data;
    }
}
