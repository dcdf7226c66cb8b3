/*
 * Callbacks for the circulation screen. They report added and removed recipients, preview checks,
 * and the preview URLs for attached nodes. openPreview lets the screen start a preview activity
 * with a prepared bundle.
 */
package com.belvavik.app.edp.view.document.iview;

import android.os.Bundle;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.DocumentPreviewUrlBean;
import com.belvavik.app.edp.beans.PassReadObject;
import com.belvavik.app.edp.beans.vo.PreviewCheckResultVo;

import java.util.List;

public interface ICircularizeView extends IBaseView {

    void showResult(int errorId, String msg);

    void showDeleteObjectResult(ResponseObject responseObject);

    /**
     * Receives the recipients that were sent along with the response, so the screen can update its
     * list.
     */
    void showAddObjectResult(ResponseObject responseObject, List<PassReadObject> objects);

    void showCheckResult(PreviewCheckResultVo model, BaseNode node);

    void showPreviewUrl(DocumentPreviewUrlBean.DataMapBean.DataBean dataBean, BaseNode node);

    void showPreviewFileUrl(DocumentPreviewBean previewBean, BaseNode node);

    /**
     * Gets the failed node and a from value that identifies which preview step failed.
     */
    void showGetPreviewError(int from, BaseNode node, String msg);

    void showBeforePreViewFileResult(DocumentPreviewBean previewBean, BaseNode node);

    void openPreview(Class<?> cls, Bundle bundle);


}
