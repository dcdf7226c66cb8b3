/*
 * Generic reply parsed by GsonUtils, where T is fixed through a parameterized type so that data
 * arrives typed rather than as a map.
 */
package com.belvavik.app.common.beans;

/**
 * Business answer: code, message and typed data. "000000" is success.
 */
public class ResponseObject<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * A null code returns false rather than throwing, because the literal is the receiver of
     * equals.
     */
    public boolean isSuccessfully() {
        return "000000".equals(code);
    }
}
