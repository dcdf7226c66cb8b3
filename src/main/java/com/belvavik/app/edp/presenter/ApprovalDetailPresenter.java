/*
 * Presenter for the approval detail screen that works on one approval form through the approval
 * DAO. It loads the form's detail, approves or rejects it, submits or withdraws it, manages linked
 * forms, pages through opinions and checks the transaction password. Each method subscribes to a
 * DAO observable, observes on the main thread and routes the response to a matching view callback.
 * In most methods thrown errors go to showErrorMsg with a tag naming the method. Only
 * linkApplicationForm sets its own subscription scheduler, and the stored context is not read by
 * any method here.
 */
package com.belvavik.app.edp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.belvavik.app.edp.beans.LinkedApplicationForm;
import com.belvavik.app.edp.beans.vo.LinkedFormVo;
import com.belvavik.app.edp.dao.idao.IApprovalDao;
import com.belvavik.app.edp.dao.impl.ApprovalImpl;
import com.belvavik.app.edp.view.approval.iview.IApprovalDetailView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApprovalDetailPresenter extends BasePresenterImpl {

    private IApprovalDetailView iApprovalDetailView;
    private IApprovalDao        iApprovalDao;
    private Context             context;

    public ApprovalDetailPresenter(IApprovalDetailView iApprovalDetailView, Context context) {
        this.iApprovalDetailView = iApprovalDetailView;
        this.iApprovalDao = new ApprovalImpl();
        this.context = context;
    }

    /**
     * 获取审批表单详情
     *
     * @param formId        表单id
     * @param operatorState 审批状态（待办、已办）
     * @param userId        用户ID
     * @param companyId     公司ID
     */
    public void getApprovalFormDetail(String formId, int operatorState, String userId, String
            companyId) {

        // Errors are reported to the view through showErrorMsg.
        iApprovalDao
                .getApplicationFormById(formId, operatorState, userId, companyId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseObject -> {
                               // A successful response still counts as a failure unless it carries
                               // data with a non-empty versionId. For example, data with versionId
                               // "" goes to showFailureMsg with the response code.
                               if (responseObject.isSuccessfully()) {
                                   if (responseObject.getData() != null && responseObject.getData()
                                                                                      .getVersionId() != null &&
                                           !TextUtils.isEmpty(responseObject.getData().getVersionId())) {
                                       // Only this branch shows the form; every other outcome
                                       // reports the response code.
                                       iApprovalDetailView.showFormDetail(responseObject.getData());
                                   } else {
                                       iApprovalDetailView.showFailureMsg(responseObject.getCode());
                                   }
                               } else {
                                   // When isSuccessfully is false, the code is reported the same
                                   // way as for missing data.
                                   iApprovalDetailView.showFailureMsg(responseObject.getCode());
                               }
                           }
                        , e -> iApprovalDetailView.showErrorMsg("ApprovalDetailPresenter##getApprovalFormDetail##" + e.getMessage()));
    }

    /**
     * 审批操作
     *
     * @param operateType 审批类型（审批通过或审批不通过）
     * @param formIds     审批的表单ID
     * @param content     审批内容
     * @param transPass   交易密码
     */
    public void operateApprovalForm(String operateType, String formIds, String content, String
            transPass) {
        // 审批操作显示等待框
        iApprovalDetailView.showLoading();
        // Loading was shown just before this call, so both the success path and the error path
        // dismiss it.
        iApprovalDao.operateApprovalForm(operateType, formIds, content, transPass)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> {
                    // A null result is not passed to the view, but the loading indicator is still
                    // dismissed.
                    if (object != null) {
                        iApprovalDetailView.showOperateFormResult(object);
                    }
                    iApprovalDetailView.dismissLoading();
                }, e -> {
                    iApprovalDetailView.dismissLoading();
                    // The message gets a class and method prefix, giving
                    // ApprovalDetailPresenter##operateApprovalForm## followed by the exception
                    // message.
                    iApprovalDetailView.showErrorMsg("ApprovalDetailPresenter##operateApprovalForm##"
                                                             + e.getMessage());
                });
    }

    /**
     * 提交表单
     *
     * @param formId           表单id
     * @param submitUsers      审批人
     * @param approvalFormType 审批类型
     * @param remindType       沟通方式
     * @param notifyContent    通知内容
     */
    public void submitApplicationForm(String title, String formId, String approvalFormType,
                                      String
                                              submitUsers, int
                                              remindType, String notifyContent, int urgent) {

        // approvalFormType is passed back to the view together with the submit result.
        iApprovalDao.submitApplicationForm(title, formId, approvalFormType, submitUsers, remindType, notifyContent, urgent)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object ->
                                   iApprovalDetailView.showSubmitResult(object, approvalFormType),
                           e -> iApprovalDetailView.showErrorMsg("StartFlowApprovalPresenter##submitApplicationForm##" + e.getMessage()));
    }

    /**
     * 撤回
     *
     * @param formId 表单id
     */
    public void cancelApplicationForm(String formId) {
        // The withdraw result is passed to the view as is, without checking its success flag.
        iApprovalDao.cancelApplicationForm(formId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object ->
                                   iApprovalDetailView.showRevokeResult(object),
                           e -> iApprovalDetailView.showErrorMsg("StartFlowApprovalPresenter##cancelApplicationForm##" + e.getMessage()));

    }

    /**
     * 获取需要关联的单据列表
     *
     * @param formName 内容
     */
    public void getLinkedForm(String formName) {
        // The error action is empty, so a thrown error produces no view callback.
        iApprovalDao.getLinkedForms(formName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> {
                    // Each LinkedFormVo is converted with switchLinkedApplicationForm. A
                    // successful response with null data still shows an empty list.
                    if (object.isSuccessfully()) {
                        // A new list is built for each response, so nothing from earlier calls is
                        // kept.
                        List<LinkedApplicationForm> results = new ArrayList<>();
                        if (object.getData() != null) {
                            for (LinkedFormVo vo : object.getData()) {
                                results.add(vo.switchLinkedApplicationForm());
                            }
                        }
                        iApprovalDetailView.showAlreadyLinkedForms(results);
                    } else {
                        // An unsuccessful response sends its code through showErrorMsg here, not
                        // through showFailureMsg as the other methods do.
                        iApprovalDetailView.showErrorMsg(object.getCode());
                    }
                }, e -> { });
    }

    /**
     * 获取意见
     *
     * @param formId     表单信息
     * @param startIndex 开始
     * @param pageSize   页面大小
     */
    public void getOpinions(String formId, int startIndex, int pageSize) {
        // Paging values are sent as strings built by concatenation, so startIndex 20 and pageSize
        // 10 become "20" and "10". A successful response with null data shows nothing.
        iApprovalDao.getOpinions(formId, "" + startIndex, "" + pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> {
                               // An unsuccessful response goes to showFailureMsg with its code.
                               if (object.isSuccessfully()) {
                                   if (object.getData() != null) {
                                       iApprovalDetailView.showComments(object.getData());
                                   }
                               } else {
                                   iApprovalDetailView.showFailureMsg(object.getCode());
                               }
                           },
                           e -> iApprovalDetailView.showErrorMsg("ApprovalDetailPresenter##getOpinions##" + e.getMessage()));
    }

    /**
     * 获取更多意见
     *
     * @param formId     表单ID
     * @param startIndex 开始
     * @param pageSize   页面大小
     */
    public void getMoreOpinions(String formId, int startIndex, int pageSize) {
        // Same request and same error tag as getOpinions; only the success callback differs, going
        // to showMoreComments.
        iApprovalDao.getOpinions(formId, "" + startIndex, "" + pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> {
                               if (object.isSuccessfully()) {
                                   if (object.getData() != null) {
                                       iApprovalDetailView.showMoreComments(object.getData());
                                   }
                               } else {
                                   iApprovalDetailView.showFailureMsg(object.getCode());
                               }
                           },
                           e -> iApprovalDetailView.showErrorMsg("ApprovalDetailPresenter##getOpinions##" + e.getMessage()));
    }

    /**
     * 关联表单
     *
     * @param formId 表单ID
     * @param list   关联的列表
     */
    public void linkApplicationForm(String formId, List<LinkedApplicationForm> list) {

        // The only method here that subscribes on the IO scheduler, so the DAO call starts off the
        // calling thread. The list passed in is handed back to the view with the result.
        iApprovalDao.linkApplicationForm(formId, list).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object ->
                                   iApprovalDetailView.showLinkedResult(object, list),
                           e -> iApprovalDetailView.showErrorMsg("ApprovalDetailPresenter##linkApplicationForm##" + e.getMessage()));
    }

    /**
     * 取消关联表单
     *
     * @param linkedFormId 表单ID
     * @param formId       关联的ID
     */
    public void delLinkedApplicationForm(String linkedFormId, String formId) {

        // Both IDs are passed back to the view with the result, but only linkedFormId is sent to
        // the DAO.
        iApprovalDao.delLinkedApplicationForm(linkedFormId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object ->
                                   iApprovalDetailView.showDeleteLinkFormResult(object, linkedFormId, formId),
                           e -> iApprovalDetailView.showErrorMsg("ApprovalDetailPresenter##delLinkedApplicationForm##" + e.getMessage()));
    }

    /**
     * 验证交易密码
     *
     * @param pwd 交易密码
     */
    public void validateApprovalPassword(String pwd) {

        // The password check result is passed to the view without inspection.
        iApprovalDao.validateApprovalPassword(pwd).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> iApprovalDetailView.showValidatePasswordResult(object),
                           e -> iApprovalDetailView.showErrorMsg("ApprovalDetailPresenter##validateApprovalPassword##" + e.getMessage()));
    }
}
