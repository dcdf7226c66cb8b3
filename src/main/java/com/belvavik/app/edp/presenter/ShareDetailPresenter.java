/*
 * Fetches the detail of one share by id and type from DocumentDao and hands the resulting
 * ShareDetailVo to IShareDetailView on the main thread, or an error message on failure.
 */
package com.belvavik.app.edp.presenter;

import com.belvavik.app.edp.beans.vo.ShareDetailVo;
import com.belvavik.app.edp.dao.idao.IDocumentDao;
import com.belvavik.app.edp.dao.impl.DocumentDao;
import com.belvavik.app.edp.view.document.iview.IShareDetailView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ShareDetailPresenter extends BasePresenterImpl {

    private IShareDetailView mShareDetailView;
    private IDocumentDao mDocumentDao;

    public ShareDetailPresenter(IShareDetailView shareDetailView) {
        this.mShareDetailView = shareDetailView;
        mDocumentDao = new DocumentDao();
    }

    /**
     * shareId and sharedType go to the DAO unchanged. Any error is shown with the
     * "ShareDetailPresenter##getShareDetailInfo##" prefix, so the message names its source,
     * followed by the throwable's own message.
     */
    public void getShareDetailInfo(String shareId, int sharedType) {
        mDocumentDao.getShareDetailInfo(shareId, sharedType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShareDetailVo>() {
                               @Override
                               public void call(ShareDetailVo shareDetailVo) {
                                   mShareDetailView.showShareDetailInfo(shareDetailVo);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mShareDetailView.showErrorMsg("ShareDetailPresenter##getShareDetailInfo##" + throwable.getMessage());

                            }
                        });
    }
}
