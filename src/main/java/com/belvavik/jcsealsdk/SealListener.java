package com.belvavik.jcsealsdk;

import java.io.Serializable;

/**
 * 电子签名回调
 */
public interface SealListener extends Serializable {

    /**
     * 操作成功
     * @param msg
     */
    public void onSuccessfully(String msg);

    /**
     * 失败/异常
     */
    public void onError(String error, String msg);
}
