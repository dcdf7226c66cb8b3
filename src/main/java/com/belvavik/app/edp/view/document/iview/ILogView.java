/*
 * Separates the first page of operation logs from later pages.
 */
package com.belvavik.app.edp.view.document.iview;

import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.vo.OperateLogVo;

public interface ILogView extends IBaseView {
    void showLogList(OperateLogVo operateLogVo);
    void showMoreLogList(OperateLogVo operateLogVo);
}
