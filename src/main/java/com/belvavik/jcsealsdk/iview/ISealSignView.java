/*
 * Callback interface through which the seal-signing presenter hands the view the seal model list,
 * a signing result, or a failure.
 */
package com.belvavik.jcsealsdk.iview;

import com.belvavik.jcsealsdk.bean.SignModel;

import java.util.List;

public interface ISealSignView {

    /** 显示章模列表 */
    void showSignModelList(List<SignModel> list);

    /** 获取章模失败 */
    void onGetSignModelListFailed();

    /** 签章结果 */
    void showSignResult(String result);

    /** 签章失败，msg 为失败原因 */
    void onSignFailed(String msg);
}
