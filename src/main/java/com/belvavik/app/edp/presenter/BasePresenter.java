/*
 * Contract shared by presenters: one method, unsubscrible.
 */
package com.belvavik.app.edp.presenter;

public interface BasePresenter {

    /**
     * 用于取消当前正在进行的网络请求
     */
    void unsubscrible();
}
