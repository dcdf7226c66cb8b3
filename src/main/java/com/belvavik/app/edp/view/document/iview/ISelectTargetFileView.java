/*
 * Lists a folder's files, tagged with the parent node they belong to.
 */
package com.belvavik.app.edp.view.document.iview;

import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.vo.BaseNodeVo;

public interface ISelectTargetFileView extends IBaseView {
    void showFileList(BaseNodeVo baseNodeVo, String parentNode);
}
