/*
 * Outer envelope of a gateway reply: resultCode and resultMessage report the outcome of the call,
 * while data holds the inner reply as unparsed JSON, which GsonUtils.fromJsonObject or
 * fromJsonArray turn into a ResponseObject.
 */
package com.belvavik.app.common.beans;

/**
 * Gateway envelope: resultCode, resultMessage and the business answer as a JSON string.
 */
public class NettyResponseObject {

    private String resultCode;
    private String resultMessage;
    private String data;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
