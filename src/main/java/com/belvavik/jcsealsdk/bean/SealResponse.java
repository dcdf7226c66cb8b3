/*
 * Gson fills these private fields when GsonResponseHandler parses a reply. There are no setters,
 * and SUCCESS is the value that handler compares resultCode against.
 */
package com.belvavik.jcsealsdk.bean;

/**
 * 签章服务器的应答：resultCode 为 1 表示成功
 */
public class SealResponse<T> {
    public static final int SUCCESS = 1;

    private int resultCode;
    private String resultMessage;
    private T data;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public T getData() {
        return data;
    }
}
