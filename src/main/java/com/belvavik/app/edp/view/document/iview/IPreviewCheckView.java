/*
 * Preview-check callbacks. Unlike other views, they carry no BaseNode, because the screen already
 * knows which file it is handling.
 */
package com.belvavik.app.edp.view.document.iview;

import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.vo.PreviewCheckResultVo;

public interface IPreviewCheckView extends IBaseView {
    void showCheckResult(PreviewCheckResultVo model);

    void showPreviewFileUrl(DocumentPreviewBean previewBean);

    void showBeforePreViewFileResult(DocumentPreviewBean previewBean);
}
