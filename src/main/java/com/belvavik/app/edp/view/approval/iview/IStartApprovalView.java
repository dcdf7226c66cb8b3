/*
 * Callbacks for the start-approval screen: form detail, employee and organisation info,
 * authorization prompts, linked-form lists and link changes, and submit and password outcomes.
 */
package com.belvavik.app.edp.view.approval.iview;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.EmpOrgPosList;
import com.belvavik.app.edp.beans.LinkedApplicationForm;
import com.belvavik.app.edp.beans.vo.ApprovalFormDetailVo;

import java.util.List;

public interface IStartApprovalView extends IBaseView {
    void showFormDetail(ResponseObject<ApprovalFormDetailVo> responseObject);

    void showEmpOrgInfoList(EmpOrgPosList list);

    void authorizationAction(String oprationCode, boolean isAssignSubmit, String mAuthorizationId);

    void showAlreadyLinkedForms(List<LinkedApplicationForm> list);

    /**
     * Returns the configId and the id of the submit button used, alongside the response.
     */
    void showSubmitResult(ResponseObject result, String configId, int submitButtonId);

    void showValidatePasswordResult(ResponseObject result);

    void showDeleteLinkFormResult(ResponseObject result, String formId, String configId);

    void showLinkedResult(ResponseObject result, List<LinkedApplicationForm> list);
}
