/*
 * Contract a register screen implements so RegisterPresenter can report code sending, code
 * checking and device registration results, and show or hide progress.
 */
package com.belvavik.jcsealsdk.iview;

import android.content.Context;

/**
 * 验证码与设备注册；statusCode 为 1 表示成功
 */
public interface IRegisterView {

    void showSendCodeResult(int statusCode);

    void showRegisterResult(int statusCode, String msg);

    void showCheckMessageCodeResult(int statusCode);

    void showLoading();

    void hideLoading();

    void showErr();

    Context getContext();

    void showToast(String msg);
}
