/*
 * Callbacks the recently-read view receives: a page of recent files or a load error, and one
 * result per file operation (share, rename, collect, lock, delete, handover, download check and
 * the preview steps). Every preview callback carries the BaseNode it concerns, so the view can tie
 * each answer to its file.
 */
package com.belvavik.app.edp.view.jobs.iview;

import android.graphics.Bitmap;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.DocumentPreviewUrlBean;
import com.belvavik.app.edp.beans.FileNode;
import com.belvavik.app.edp.beans.vo.PreviewCheckResultVo;

import java.util.List;
import java.util.Map;

/**
 * 最近阅读: the recently read files and the results of the operations on them.
 */
public interface IRecentDocumentView extends IBaseView {

    void showRecentDocumentList(List<FileNode> fileNodes, int page);

    void getRecentDocumentError(String msg);

    void shareDocumentResult(boolean isSuccess, String msg, Map<String, Object> sourceParams, int type, String title, Bitmap bmp);

    /**
     * errorCode "000000" is success in the result callbacks below.
     */
    void showRenameFileResult(String errorCode, String msg);

    void showCollectResult(String errorCode, String id, int status, String msg);

    void showLockResult(String errorCode, String id, int status, String msg);

    void showDeleteResult(String errorCode, String fId, String msg);

    void showCheckResult(PreviewCheckResultVo resultVo, BaseNode baseNode);

    void showBeforePreViewFileResult(DocumentPreviewBean bean, BaseNode baseNode);

    void showPreviewFileUrl(DocumentPreviewBean bean, BaseNode baseNode);

    void showPreviewUrl(DocumentPreviewUrlBean.DataMapBean.DataBean document, BaseNode baseNode);

    /**
     * errorCode is an int here, unlike the String codes of the operation results above.
     */
    void showGetPreviewError(int errorCode, BaseNode baseNode, String msg);

    void showDownloadCheck(int code, List<BaseNode> list);

    void showHandoverResult(ResponseObject baseResponse);
}
