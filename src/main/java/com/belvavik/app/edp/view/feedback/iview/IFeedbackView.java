package com.belvavik.app.edp.view.feedback.iview;

import com.belvavik.app.common.beans.NettyResponseObject;
import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.WorkOrderListBean;
import com.belvavik.app.edp.okgo.model.Progress;

/**
 * 意见反馈: the history, the submitted feedback and the upload of its attachments.
 */
public interface IFeedbackView extends IBaseView {

    void showHistory(WorkOrderListBean.DataMapBean dataMapBean);

    void showSubmitFeedback(WorkOrderListBean workOrderListBean);

    void onUploadBefore(Progress progress);

    void onUploadFailed();

    void updateUploadStatus(Progress progress, float fraction);

    void showResultForUploadAttach(String resultCode, String resultMsg, Progress progress, String filePath);

    void showResultForDeleteAttach(NettyResponseObject responseObject, Progress progress);
}
