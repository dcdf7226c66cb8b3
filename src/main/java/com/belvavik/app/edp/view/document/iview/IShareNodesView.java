/*
 * Callbacks for the shared-nodes list. They report revoked shares and the preview steps for a
 * chosen node. Each preview result carries its BaseNode, so the screen knows which row it applies
 * to.
 */
package com.belvavik.app.edp.view.document.iview;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.vo.PreviewCheckResultVo;
import com.belvavik.app.edp.beans.vo.ShareNodeVo;

public interface IShareNodesView extends IBaseView {
    void showShareNodeList(ShareNodeVo shareNodeVo);

    /**
     * Revoking passes both the raw response and a message to show.
     */
    void showRevokeShareResult(ResponseObject responseObject, String msg);

    void showCheckResult(PreviewCheckResultVo model, BaseNode node);

    void showPreviewFileUrl(DocumentPreviewBean previewBean, BaseNode node);

    void showBeforePreViewFileResult(DocumentPreviewBean previewBean, BaseNode node);

}
