/*
 * Single callback for a management handover reply, implemented by TransferToManagerActivity.
 */
package com.belvavik.app.edp.view.document.iview;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.base.IBaseView;

/**
 * @description 移交管理员
 */
public interface IHandoverManagerView extends IBaseView {
    void showHandoverResult(ResponseObject responseObject);
}
