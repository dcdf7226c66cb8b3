/*
 * Presenter for the approval list screen, working through one approval DAO. It loads the unread
 * count, fetches approval forms from the server or through the local-list DAO call, checks the
 * transaction password and runs batch approvals. Each result is observed on the main thread and
 * passed to the list view. The server list load calls dismissLoading and onLoadApprovalComplete
 * whether it succeeds or throws. Error messages carry a class and method prefix.
 */
package com.belvavik.app.edp.presenter;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.beans.ApprovalReadCountBean;
import com.belvavik.app.edp.beans.ErrorFormBean;
import com.belvavik.app.edp.beans.vo.ApprovalFormVo;
import com.belvavik.app.edp.dao.idao.IApprovalDao;
import com.belvavik.app.edp.dao.impl.ApprovalImpl;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.view.approval.iview.IApprovalListView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ApprovalListPresenter extends BasePresenterImpl {

    private IApprovalListView iApprovalListView;
    private IApprovalDao      iApprovalDao;

    public ApprovalListPresenter(IApprovalListView iApprovalListView) {
        this.iApprovalListView = iApprovalListView;
        this.iApprovalDao = new ApprovalImpl();
    }

    /**
     * 获取审批列表未读数量
     */
    public void getApprovalReadOrUnreadCount(String ulbId, String
            juid) {

        // A null response is ignored, and the count is shown only when the response succeeds and
        // has data. Thrown errors are dropped by the empty error action.
        iApprovalDao.getApprovalReadOrUnreadCount(ulbId, juid).observeOn(AndroidSchedulers
                                                                                 .mainThread())
                .subscribe(new Action1<ResponseObject<ApprovalReadCountBean>>() {
                    @Override
                    public void call(ResponseObject<ApprovalReadCountBean> responseObject) {
                        if (responseObject == null) {
                            return;
                        }
                        if (responseObject.isSuccessfully() && responseObject.getData() != null) {
                            iApprovalListView.showApprovalUnreadedCount(responseObject.getData
                                    ());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * 获取审批表单列表
     *
     * @param stateType   审批状态（待办、已办）
     * @param searchKey   搜索内容（不参与请求）
     * @param startIndex  起始条数
     * @param pageSize    页面大小
     * @param statusFilter 状态筛选（请求中的status）
     * @param isNeedClear 是否清除
     */
    public void getApprovalFormList(int stateType, String searchKey, int startIndex, int
            pageSize, String statusFilter, boolean isNeedClear) {
        // The loading indicator is shown before the request, and both completion paths dismiss it.
        iApprovalListView.showLoading();
        // searchKey is not forwarded: an empty search string is always sent, with statusFilter as
        // the status.
        iApprovalDao.getApprovalFormList(stateType, "", startIndex, pageSize, statusFilter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> {
                               // The view is reset before the null check, so even a null response
                               // ends the loading state.
                               iApprovalListView.dismissLoading();
                               iApprovalListView.onLoadApprovalComplete();
                               if (object == null) {
                                   return;
                               }
                               if (object.isSuccessfully()) {
                                   if (object.getData() != null) {
                                       // isNeedClear is passed through to the view unchanged, and
                                       // the third argument is always true here.
                                       iApprovalListView.showApprovalFormList(isNeedClear, object
                                               .getData
                                                       (), true);
                                   }
                               } else {
                                   // An unsuccessful response passes its code to showFailureMsg; a
                                   // successful one with null data shows nothing.
                                   iApprovalListView.showFailureMsg(object.getCode());
                               }
                           },
                           e -> {
                               // Logs under a fixed tag, then resets the view and reports the
                               // prefixed message.
                               LogUtils.d("shenpiliebiaoyichang", "审批列表异常：" + e.getMessage());
                               iApprovalListView.dismissLoading();
                               iApprovalListView.onLoadApprovalComplete();
                               iApprovalListView.showErrorMsg("ApprovalListPresenter##getApplicationFormList" + e.getMessage());
                           });
    }

    /**
     * 从本地数据库获取审批数据
     */
    public void getApprovalFormListFromDatabase(int stateType, boolean isNeedClear) {
        // Reads forms through getLocalTodoApprovalFormList with stateType, true and 0 as given.
        iApprovalDao.getLocalTodoApprovalFormList(stateType, true,0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApprovalFormVo>() {
                    @Override
                    public void call(ApprovalFormVo formVo) {
                        // Every emitted form set is shown using the caller's isNeedClear flag.
                        iApprovalListView.dismissLoading();
                        iApprovalListView.onLoadApprovalComplete();
                        iApprovalListView.showApprovalFormList(isNeedClear, formVo, true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.d("shenpiliebiaoyichang", "审批列表异常：" + throwable.getMessage());
                        // The error path reports the failure and calls onLoadApprovalComplete,
                        // without dismissLoading.
                        iApprovalListView.onLoadApprovalComplete();
                        iApprovalListView
                                .showErrorMsg("ApprovalListPresenter##getTodoApprovalFormList##" +
                                                      throwable.getMessage());
                    }
                });
    }

    /**
     * 验证交易密码
     *
     * @param pwd 交易密码
     */
    public void validateApprovalPassword(String pwd) {

        iApprovalDao.validateApprovalPassword(pwd).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                    @Override
                    public void call(ResponseObject responseObject) {
                        // The response is forwarded as is, so reading its success flag is left to
                        // the view.
                        iApprovalListView.showValidatePasswordResult(responseObject);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        iApprovalListView
                                .showErrorMsg("ApprovalListPresenter##validateApprovalPassword##" +
                                                      throwable.getMessage());
                    }
                });
    }

    /**
     * 批量审批
     *
     * @param operateType 操作类型  审批通过或者审批不通过
     * @param formIds     表单ID
     * @param content     内容
     * @param pashWord    密码
     * @param isUrgent    是否紧急
     */
    public void onBatchApprovalEvent(int operateType, String formIds, String content, String
            pashWord, int isUrgent) {

        //审批操作显示等待框
        iApprovalListView.onShowApprovalProgress();
        // Progress is shown through onShowApprovalProgress before the request, and both paths call
        // dismissLoading.
        iApprovalDao.onBatchApprovalEvent(operateType, formIds, content, pashWord, isUrgent)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject<ErrorFormBean>>() {
                    @Override
                    public void call(ResponseObject<ErrorFormBean> responseObject) {
                        iApprovalListView.dismissLoading();
                        // The whole response is passed on unchecked, so the view reads its success
                        // flag and ErrorFormBean data.
                        iApprovalListView.showBatchApprovalResult(responseObject);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Loading is dismissed before the prefixed error message is shown.
                        iApprovalListView.dismissLoading();
                        iApprovalListView
                                .showErrorMsg("ApprovalListPresenter##onBatchApprovalEvent##" +
                                                      throwable
                                                              .getMessage());
                    }
                });
    }
}
