/*
 * View contract for document preview, with callbacks that report an error code with a message, a
 * preview URL with a preview type, whether a document exists, file info before preview, a check
 * result, and a request to open a screen by class with a Bundle. Most of these callbacks also pass
 * back the BaseNode they concern.
 */
package com.belvavik.app.edp.view.messages.iview;

import android.os.Bundle;

import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.DocumentPreviewUrlBean;
import com.belvavik.app.edp.beans.vo.PreviewCheckResultVo;

public interface IDocumentMessageView extends IBaseView {

    void showGetPreviewError(int errorCode, BaseNode baseNode, String message);

    void showPreviewUrl(DocumentPreviewUrlBean.DataMapBean.DataBean previewData, BaseNode baseNode, int previewType);

    void showDocumentExist(boolean isExist);

    void showBeforePreViewFileResult(DocumentPreviewBean fileInfo, BaseNode baseNode);

    void showCheckResult(PreviewCheckResultVo previewCheckResultVo, BaseNode baseNode);

    void openPreview(Class<?> cls, Bundle bundle);

    void showPreviewFileUrl(DocumentPreviewBean fileInfo, BaseNode baseNode);
}
