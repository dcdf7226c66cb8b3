package com.belvavik.jcsealsdk.iview;

public interface ICheckSignView {

    /**
     * @param url 验章通过后印章图片的key
     */
    void showSignImage(String url);

    /**
     * @param code 验章失败的应答码
     * @param msg 失败原因
     */
    void showCheckFailed(int code, String msg);
}
