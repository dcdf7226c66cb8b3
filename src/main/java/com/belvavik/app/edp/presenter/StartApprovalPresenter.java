/*
 * Presents approval-form operations for the screen where approvals are started. Each method
 * subscribes to one IApprovalDao Observable, observes the result on the main thread and forwards
 * it to the IStartApprovalView, or forwards a tagged error message. startApproval,
 * submitApplicationForm, cancelApplicationForm, linkApplicationForm, delLinkedApplicationForm and
 * validateApprovalPassword pass the raw ResponseObject to the view. getLinkedForm and
 * getEmployeeDepartmentList check isSuccessfully themselves and send failure codes to
 * showFailureMsg. Only linkApplicationForm sets subscribeOn; the others rely on how the DAO
 * schedules its work.
 */
package com.belvavik.app.edp.presenter;

import android.content.Context;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.beans.EmpOrgPosList;
import com.belvavik.app.edp.beans.LinkedApplicationForm;
import com.belvavik.app.edp.beans.vo.ApprovalFormDetailVo;
import com.belvavik.app.edp.beans.vo.LinkedFormVo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.dao.idao.IApprovalDao;
import com.belvavik.app.edp.dao.impl.ApprovalImpl;
import com.belvavik.app.edp.view.approval.iview.IStartApprovalView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 发起审批
 */
public class StartApprovalPresenter extends BasePresenterImpl {

    /**
     * Target for every result and error message. It is set once in the constructor.
     */
    private IStartApprovalView  iStartApprovalView;
    /**
     * Created in the constructor as an ApprovalImpl, so each presenter has its own instance.
     */
    private IApprovalDao       iApprovalDao;
    /**
     * Context supplied by the caller and held for the presenter's lifetime.
     */
    private             Context             context;


    public StartApprovalPresenter(IStartApprovalView iStartApprovalView, Context context) {
        this.iStartApprovalView = iStartApprovalView;
        this.iApprovalDao = new ApprovalImpl();
        this.context = context;
    }


    /**
     * 开始审批
     */
    public void startApproval(int formTypeId, String callerId) {

        // Errors are passed to the view as an error message.
        iApprovalDao.startApproval(formTypeId, callerId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResponseObject<ApprovalFormDetailVo>>() {
                        // The whole response is forwarded without a success check, so the view
                        // receives failures here too.
                        @Override
                        public void call(ResponseObject<ApprovalFormDetailVo> responseObject) {
                            // send data to view interface
                            iStartApprovalView.showFormDetail(responseObject);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            // show error message
                            iStartApprovalView.showErrorMsg("StartFlowApprovalPresenter##startApproval##" +
                                    e.getMessage());
                        }
                    });
    }

    /**
     * 从服务器端获取申请单详情信息
     *
     * @param id 申请单id
     */
    public void getApplicationFormById(String id) {
        // Besides the form id, a fixed 0 and the company and employee ids from GlobalInfoEDP are
        // sent. The result goes to the same showFormDetail as startApproval, so the view does not
        // learn which call produced it.
        iApprovalDao.getApplicationFormById(id, 0, GlobalInfoEDP.getInstance().getCompanyId(), GlobalInfoEDP
                .getInstance().getEmpId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResponseObject<ApprovalFormDetailVo>>() {
                        @Override
                        public void call(ResponseObject<ApprovalFormDetailVo> responseObject) {
                            // send data to view interface
                            iStartApprovalView.showFormDetail(responseObject);
                        }
                    }, new Action1<Throwable>() {
                        // This tag reads getApprovalFormDetail rather than the method name, so log
                        // searches should use that string.
                        @Override
                        public void call(Throwable e) {
                            // show error message
                            iStartApprovalView.showErrorMsg("StartFlowApprovalPresenter##getApprovalFormDetail##" +
                                    e.getMessage());
                        }
                    });
    }


    /**
     * 提交发起审批的申请单
     *
     * @param formId 申请单id
     * @param remark 提交的审批备注
     * @param extraData 申请单扩展属性
     * @param photos 需要上传的图片
     */
    public void submitApplicationForm(String formId, String sessionId, final String extraData, String
            remark, int type, String photos, int isSave) {

        // All arguments are forwarded unchanged to the DAO.
        iApprovalDao.submitApplicationForm(formId, sessionId, extraData, remark, type, photos, isSave)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResponseObject>() {
                        @Override
                        public void call(ResponseObject responseObject) {
                            // extraData and type are returned to the view with the response, so it
                            // can act on what was submitted.
                            iStartApprovalView.showSubmitResult(responseObject, extraData, type);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            // show error message
                            iStartApprovalView.showErrorMsg("StartFlowApprovalPresenter##submitApplicationForm##" +
                                    e.getMessage());
                        }
                    });
    }

    /**
     * 取消申请单
     *
     * @param formId 需要取消的申请单id
     */
    public void cancelApplicationForm(String formId) {

        // Only the form id is sent.
        iApprovalDao.cancelApplicationForm(formId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResponseObject>() {
                        @Override
                        public void call(ResponseObject responseObject) {
                            // Reuses showSubmitResult, passing null extra data and type 0 in place
                            // of submit values.
                            iStartApprovalView.showSubmitResult(responseObject, null, 0);
                        }
                    }, new Action1<Throwable>() {
                        // This error carries the submitApplicationForm tag, so the tag alone does
                        // not separate cancel failures from submit failures.
                        @Override
                        public void call(Throwable e) {
                            // show error message
                            iStartApprovalView.showErrorMsg("StartFlowApprovalPresenter##submitApplicationForm##" +
                                    e.getMessage());
                        }
                    });
    }


    /**
     * 关联申请单
     * @param callId 关联所用的申请单id
     * @param formStr 需要关联的申请单
     */
    public void linkApplicationForm(String callId, final List<LinkedApplicationForm> formStr) {

        // subscribeOn runs the DAO call on an IO thread, and the result is then observed on the
        // main thread.
        iApprovalDao.linkApplicationForm(callId, formStr)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResponseObject>() {
                        // The list the caller passed is returned to the view with the response,
                        // not a list taken from the server.
                        @Override
                        public void call(ResponseObject responseObject) {
                            // show link form
                            iStartApprovalView.showLinkedResult(responseObject, formStr);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            // show link fail
                            iStartApprovalView.showErrorMsg("StartFlowApprovalPresenter##linkApplicationForm##" +
                                    e.getMessage());
                        }
                    });
    }


    /**
     * 得到已关联的申请单列表
     */
    public void getLinkedForm(String applicationId) {

        // Converts each LinkedFormVo through switchLinkedApplicationForm. A successful response
        // with null data produces an empty list, so showAlreadyLinkedForms always gets a non-null
        // list.
        iApprovalDao.getLinkedForms(applicationId).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<ResponseObject<List<LinkedFormVo>>>() {
                @Override
                public void call(ResponseObject<List<LinkedFormVo>> listResponseObject) {
                    if(listResponseObject.isSuccessfully()) {
                        List<LinkedApplicationForm> linkedApplicationForms = new ArrayList<>();
                        if(listResponseObject.getData() != null) {
                            for(LinkedFormVo linkedApplicationForm : listResponseObject.getData()) {
                                linkedApplicationForms.add(linkedApplicationForm.switchLinkedApplicationForm());
                            }
                        }
                        iStartApprovalView.showAlreadyLinkedForms(linkedApplicationForms);
                    } else {
                        // A failed response reports only its code, and no list is shown.
                        iStartApprovalView.showFailureMsg(listResponseObject.getCode());
                    }
                }
            }, new Action1<Throwable>() {
                // Errors are dropped, so the view gets no callback when the request throws.
                @Override
                public void call(Throwable throwable) {

                }
            });
    }


    /**
     * 得到员工所拥有的部门列表
     */
    public void getEmployeeDepartmentList() {

        iApprovalDao.getEmployeeDepartmentList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResponseObject<EmpOrgPosList>>() {
                        @Override
                        public void call(ResponseObject<EmpOrgPosList> responseObject) {
                            // Only a successful response reaches showEmpOrgInfoList. Otherwise the
                            // view gets the response code.
                            if(responseObject.isSuccessfully()) {
                                iStartApprovalView.showEmpOrgInfoList(responseObject.getData());
                            } else {
                                iStartApprovalView.showFailureMsg(responseObject.getCode());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            iStartApprovalView.showErrorMsg("StartFlowApprovalPresenter##getEmployeeDepartmentList##" +
                                    throwable.getMessage());
                        }
                    });
    }

    /**
     * 删除已关联的申请单
     */
    public void delLinkedApplicationForm(final String callId, final String forms) {

        // Only callId goes to the DAO. forms is handed back untouched to the view together with
        // callId.
        iApprovalDao.delLinkedApplicationForm(callId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResponseObject>() {
                        @Override
                        public void call(ResponseObject responseObject) {
                            iStartApprovalView.showDeleteLinkFormResult(responseObject, callId, forms);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            iStartApprovalView.showErrorMsg("StartFlowApprovalPresenter##delLinkedApplicationForm##" +
                                    throwable.getMessage());
                        }
                    });
    }


    // 校验审批密码
    public void validateApprovalPassword(String approvalPwd) {

        // The password is forwarded as given, and the response is passed on without checking
        // whether it succeeded.
        iApprovalDao.validateApprovalPassword(approvalPwd)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResponseObject>() {
                        @Override
                        public void call(ResponseObject responseObject) {

                            iStartApprovalView.showValidatePasswordResult(responseObject);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            iStartApprovalView.showErrorMsg("StartFlowApprovalPresenter##validateApprovalPassword##" +
                                    throwable.getMessage());
                        }
                    });
    }
}
