/*
 * Callbacks through which the approval detail screen receives results: form detail, first and
 * later pages of comments, password checks, operation, submit and revoke outcomes, and linked-form
 * lists and changes.
 */
package com.belvavik.app.edp.view.approval.iview;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.ApprovalFormComment;
import com.belvavik.app.edp.beans.LinkedApplicationForm;
import com.belvavik.app.edp.beans.vo.ApprovalFormDetailVo;

import java.util.List;

public interface IApprovalDetailView extends IBaseView {

    void showFormDetail(ApprovalFormDetailVo approvalFormDetailVo);

    void showComments(List<ApprovalFormComment> commentList);

    void showMoreComments(List<ApprovalFormComment> commentList);

    void showValidatePasswordResult(ResponseObject result);

    void showOperateFormResult(ResponseObject result);

    /**
     * Besides the response, passes back the operation string the submit was made for.
     */
    void showSubmitResult(ResponseObject result, String opration);

    void showAlreadyLinkedForms(List<LinkedApplicationForm> list);

    void showLinkedResult(ResponseObject result, List<LinkedApplicationForm> list);

    /**
     * Echoes the formId and configId of the removed link along with the response.
     */
    void showDeleteLinkFormResult(ResponseObject result, String formId, String configId);

    void showRevokeResult(ResponseObject result);
}
