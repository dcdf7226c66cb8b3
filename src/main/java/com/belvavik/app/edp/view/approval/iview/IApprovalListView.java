/*
 * Callbacks the approval list screen receives: loading start and end, pages of forms, password
 * check and batch approval outcomes, and unread counts.
 */
package com.belvavik.app.edp.view.approval.iview;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.ApprovalReadCountBean;
import com.belvavik.app.edp.beans.ErrorFormBean;
import com.belvavik.app.edp.beans.vo.ApprovalFormVo;

public interface IApprovalListView extends IBaseView {
    void onShowApprovalProgress();

    void onLoadApprovalComplete();

    void showApprovalFormList(boolean isFresh, ApprovalFormVo approvalFormVo, boolean isLoadMore);

    void showValidatePasswordResult(ResponseObject result);

    /**
     * The batch result carries an ErrorFormBean as its payload.
     */
    void showBatchApprovalResult(ResponseObject<ErrorFormBean> result);

    void showApprovalUnreadedCount(ApprovalReadCountBean dataBean);
}
