/*
 * Presenter for approval search that runs the same form-list request as the list screen but with
 * the user's search text. It reports results to the shared approval list view. Results are
 * observed on the main thread, and the view's loading state is reset on every outcome.
 */
package com.belvavik.app.edp.presenter;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.beans.vo.ApprovalFormVo;
import com.belvavik.app.edp.dao.idao.IApprovalDao;
import com.belvavik.app.edp.dao.impl.ApprovalImpl;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.view.approval.iview.IApprovalListView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ApprovalSearchPresenter extends BasePresenterImpl {

    private IApprovalListView iApprovalListView;
    private IApprovalDao      iApprovalDao;

    public ApprovalSearchPresenter(IApprovalListView iApprovalListView) {
        this.iApprovalListView = iApprovalListView;
        this.iApprovalDao = new ApprovalImpl();
    }

    /**
     * 搜索事件
     *
     * @param searchKey   搜索内容
     * @param startIndex  起始条数
     * @param pageSize    页面大小
     * @param stateType   审批状态（待办、已办）
     * @param isNeedClear 是否清除
     */
    public void onSearchEvent(String searchKey, int startIndex, int pageSize, int
            stateType, boolean isNeedClear) {
        // Unlike ApprovalListPresenter, the search key is sent and the status filter is left
        // empty.
        iApprovalDao.getApprovalFormList(stateType, searchKey, startIndex, pageSize,
                                         "")
                .observeOn(AndroidSchedulers
                                   .mainThread())
                .subscribe(new Action1<ResponseObject<ApprovalFormVo>>() {
                    @Override
                    public void call(ResponseObject<ApprovalFormVo> responseObject) {
                        // The view is reset before the null check, so a null response still ends
                        // loading.
                        iApprovalListView.dismissLoading();
                        iApprovalListView.onLoadApprovalComplete();
                        if (responseObject == null) {
                            return;
                        }
                        if (responseObject.isSuccessfully()) {
                            if (responseObject.getData() != null) {
                                // Results are passed with isNeedClear unchanged. A successful
                                // response with null data shows nothing, and a failure shows its
                                // code.
                                iApprovalListView.showApprovalFormList(isNeedClear, responseObject
                                        .getData(), true);
                            }
                        } else {
                            iApprovalListView.showFailureMsg(responseObject.getCode());
                        }
                    }
                }, e -> {
                    // A thrown error is only logged and the view reset; no error message reaches
                    // the view.
                    LogUtils.d("审批列表异常：", e.getMessage());
                    iApprovalListView.dismissLoading();
                    iApprovalListView.onLoadApprovalComplete();
                });
    }
}
