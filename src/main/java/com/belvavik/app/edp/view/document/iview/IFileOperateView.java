/*
 * Reports remark save results and supplies loaded remark text.
 */
package com.belvavik.app.edp.view.document.iview;

import com.belvavik.app.edp.base.IBaseView;

public interface IFileOperateView extends IBaseView {
    void showRemarkResult(int errorId, String msg);

    void showRemarkData(String data);

}
