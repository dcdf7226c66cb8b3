/*
 * Callbacks that presenters use to show progress and report errors.
 */
package com.belvavik.app.edp.base;

public interface IBaseView {

    void showLoading();

    void showErrorMsg(String errorMsg);

    void showFailureMsg(String failedMsg);

    void dismissLoading();
}
