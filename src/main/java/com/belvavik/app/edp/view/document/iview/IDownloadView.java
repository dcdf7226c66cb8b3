/*
 * Reports a download check code for a single node.
 */
package com.belvavik.app.edp.view.document.iview;

import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.BaseNode;

/**
 * 文件下载检查
 */
public interface IDownloadView extends IBaseView {

    void showDownloadCheck(int code, BaseNode baseNode);

}
