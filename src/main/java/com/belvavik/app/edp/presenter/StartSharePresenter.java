/*
 * Sends two kinds of share request through DocumentDao and reports the outcome to an
 * IStartShareView. Both methods pass the caller's parameter map unchanged. Both report results
 * through the same showStartShareDocumentResult and errors under the same startShareDocument tag,
 * so the view cannot tell from the callback which kind of share it was.
 */
package com.belvavik.app.edp.presenter;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.dao.idao.IDocumentDao;
import com.belvavik.app.edp.dao.impl.DocumentDao;
import com.belvavik.app.edp.view.document.iview.IStartShareView;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Holds the view and a DocumentDao created in the constructor, and subscribes each request with
 * results observed on the main thread.
 */
public class StartSharePresenter extends BasePresenterImpl {

    private IStartShareView mStartShareView;
    private IDocumentDao    mDocumentDao;

    public StartSharePresenter(IStartShareView startShareView) {
        mStartShareView = startShareView;
        mDocumentDao = new DocumentDao();
    }


    /**
     * 发起分享
     * @param params 分享所需参数
     */
    public void startShareDocument(Map<String, Object> params) {

        // The map's keys and values are whatever the caller built; this method does not check
        // them.
        mDocumentDao.startShareDocument(params)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Action1<ResponseObject>() {
                      @Override
                      public void call(ResponseObject responseObject) {

                          mStartShareView.showStartShareDocumentResult(responseObject);
                      }
                  }, new Action1<Throwable>() {
                      @Override
                      public void call(Throwable throwable) {

                          // The error message is prefixed with the class and method tag before
                          // being shown.
                          mStartShareView.showErrorMsg("StartSharePresenter##startShareDocument##" + throwable.getMessage());
                      }
                  });
    }


    /**
     * 分享至同事
     *
     * @param params 分享至同事所需参数
     */
    public void startShareDocumentToWorkmate(Map<String, Object> params) {

        // Uses a different DAO call from startShareDocument but the same view callback.
        mDocumentDao.startShareDocumentToWorkmate(params)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Action1<ResponseObject>() {
                      @Override
                      public void call(ResponseObject responseObject) {

                          mStartShareView.showStartShareDocumentResult(responseObject);
                      }
                  }, new Action1<Throwable>() {
                      @Override
                      public void call(Throwable throwable) {

                          // Uses the startShareDocument tag, so workmate-share errors look the
                          // same as ordinary share errors in the message.
                          mStartShareView.showErrorMsg("StartSharePresenter##startShareDocument##" + throwable.getMessage());
                      }
                  });
    }
}
