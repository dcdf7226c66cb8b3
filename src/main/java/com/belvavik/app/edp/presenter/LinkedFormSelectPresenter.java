/*
 * Runs a paged search for linked approval forms through ApprovalImpl and shows the outcome on an
 * ILinkedFormSelectView on the Android main thread.
 */
package com.belvavik.app.edp.presenter;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.beans.vo.SearchApprovalVo;
import com.belvavik.app.edp.dao.idao.IApprovalDao;
import com.belvavik.app.edp.dao.impl.ApprovalImpl;
import com.belvavik.app.edp.view.approval.iview.ILinkedFormSelectView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LinkedFormSelectPresenter extends BasePresenterImpl {
    private IApprovalDao iApprovalDao;
    private ILinkedFormSelectView iLinkedFormSelectView;

    public LinkedFormSelectPresenter(ILinkedFormSelectView iLinkedFormSelectView) {
        this.iLinkedFormSelectView = iLinkedFormSelectView;
        iApprovalDao = new ApprovalImpl();
    }

    /**
     * The search and paging arguments go to the DAO unchanged. isLoadMore is not part of the
     * request and is only handed back to showLinkedFormList with the result.
     */
    public void searchLinkedForm(String formName, String formType, int pageNo, int rows, int unifiedSearch, boolean isLoadMore) {
        iApprovalDao.searchLinkedApprovalForm(formName, formType, pageNo, rows, unifiedSearch)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject<SearchApprovalVo>>() {
                    @Override
                    public void call(ResponseObject<SearchApprovalVo> responseObject) {
                        // Loading is dismissed first on both the success and error paths. A
                        // successful response with null data shows nothing more. An unsuccessful
                        // one passes its code, not its message, to showFailureMsg.
                        iLinkedFormSelectView.dismissLoading();
                        if (responseObject.isSuccessfully()) {
                            if (responseObject.getData() != null) {
                                iLinkedFormSelectView.showLinkedFormList(responseObject.getData(), isLoadMore);
                            }
                        } else {
                            iLinkedFormSelectView.showFailureMsg(responseObject.getCode());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        iLinkedFormSelectView.dismissLoading();
                        // Stream errors end here with a method-tagged message after loading is
                        // dismissed.
                        iLinkedFormSelectView.showErrorMsg("LinkedFormSelectPresenter##searchLinkedForm##" + throwable.getMessage());
                    }
                });
    }
}
