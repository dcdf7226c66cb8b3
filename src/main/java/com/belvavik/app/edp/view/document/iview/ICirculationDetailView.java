/*
 * Callbacks for the circulation detail screen. They cover loading the detail, deleting an attached
 * document, replying, and adding attachments. They also carry the same preview-check and
 * preview-URL results as the circulation screen, plus openPreview.
 */
package com.belvavik.app.edp.view.document.iview;

import android.os.Bundle;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.DocumentPreviewUrlBean;
import com.belvavik.app.edp.beans.PassReadInfo;
import com.belvavik.app.edp.beans.vo.PreviewCheckResultVo;

public interface ICirculationDetailView extends IBaseView {

    /**
     * The flags value arrives with the detail and is read by the implementing screen.
     */
    void showCirculationDetail(PassReadInfo info, int flags);
    /**
     * The position lets the screen remove the deleted item from its list.
     */
    void showDeleteDocResult(ResponseObject responseObject, int position);
    void showReplyResult(ResponseObject responseObject);
    /**
     * Used when the screen should show an error and close instead of staying open.
     */
    void showErrorMsgAndFinish(String msg);
    void showAddAttachmentResult(ResponseObject responseObject);

    void showCheckResult(PreviewCheckResultVo model, BaseNode node);

    void showPreviewUrl(DocumentPreviewUrlBean.DataMapBean.DataBean dataBean, BaseNode node);

    void showPreviewFileUrl(DocumentPreviewBean previewBean, BaseNode node);

    void showGetPreviewError(int from,BaseNode node,  String msg);

    void showBeforePreViewFileResult(DocumentPreviewBean previewBean, BaseNode node);

    void openPreview(Class<?> cls, Bundle bundle);
}
