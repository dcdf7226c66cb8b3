/*
 * code and msg report the outcome, and data wraps a single LoginResult; the class sets none of
 * these itself.
 */
package com.belvavik.app.edp.beans.vo;

import com.belvavik.app.edp.beans.LoginResult;

/**
 * Answer of the login request.
 */
public class LoginResultVo {
    private String code;
    private String msg;
    private LoginResult data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public LoginResult getData() {
        return data;
    }
}
