/*
 * code and msg report the reply's outcome, and data wraps one PassReadInfo; an unfilled field
 * stays null.
 */
package com.belvavik.app.edp.beans.vo;

import com.belvavik.app.edp.beans.PassReadInfo;

/**
 * Answer of the circulation detail request.
 */
public class PassReadInfoVo {
    private String code;
    private String msg;
    private PassReadInfo data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public PassReadInfo getData() {
        return data;
    }
}
