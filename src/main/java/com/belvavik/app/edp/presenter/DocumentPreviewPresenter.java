/*
 * Runs the preview check, the delayed before-preview step and the preview URL request for an
 * IPreviewCheckView, using a DocumentDao made in the constructor. Each request's Subscription is
 * passed to addSubscription from the base class, and results are observed on the main thread
 * before the view is called. Loading is shown through doOnSubscribe as each before-preview or URL
 * request starts, and it is dismissed in the error handlers.
 */
package com.belvavik.app.edp.presenter;

import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.vo.PreviewCheckResultVo;
import com.belvavik.app.edp.dao.idao.IDocumentDao;
import com.belvavik.app.edp.dao.impl.DocumentDao;
import com.belvavik.app.edp.view.document.iview.IPreviewCheckView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DocumentPreviewPresenter extends BasePresenterImpl {
    private IPreviewCheckView iPreviewCheckView;
    private IDocumentDao mDocumentDao;

    public DocumentPreviewPresenter(IPreviewCheckView previewCheckView) {
        this.iPreviewCheckView = previewCheckView;
        this.mDocumentDao = new DocumentDao();
    }

    public void checkPreviewFile(String previousFileId) {
        // Forwards the check result, whatever it is, to showCheckResult. Errors become a tagged
        // message, and no loading state is touched here.
        Subscription subscription = mDocumentDao.checkPreviewFile(previousFileId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PreviewCheckResultVo>() {
                    @Override
                    public void call(PreviewCheckResultVo checkResultVo) {
                        iPreviewCheckView.showCheckResult(checkResultVo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        iPreviewCheckView.showErrorMsg("DocumentPreviewPresenter##checkPreviewFile" + throwable.getMessage());
                    }
                });
        addSubscription(subscription);
    }

    public void doBeforePreviewFile(String nodeId,long delay) {
        // A placeholder item delayed by delay milliseconds schedules the real request. For
        // example, delay 500 starts doBeforePreviewFile about half a second after this call. delay
        // without a scheduler argument emits on RxJava's computation scheduler, so the map
        // callback runs on that thread. The outer chain only builds and registers the inner
        // subscription, and its own item is discarded.
        Observable.just("").observeOn(Schedulers.io())
                .delay(delay, TimeUnit.MILLISECONDS)
                .map(new Func1<String,String>(){
                    @Override
                    public String call(String str) {
                        // On success the bean goes to showBeforePreViewFileResult without
                        // dismissing loading. An error dismisses loading and shows a tagged
                        // message.
                        Subscription subscription = mDocumentDao.doBeforePreviewFile(nodeId)
                                .doOnSubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        // doOnSubscribe runs on the scheduler given to the
                                        // subscribeOn below, so showLoading is called on the
                                        // UI thread.
                                        iPreviewCheckView.showLoading();
                                    }
                                })
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<DocumentPreviewBean>() {
                                    @Override
                                    public void call(DocumentPreviewBean documentPreviewBean) {
                                        iPreviewCheckView.showBeforePreViewFileResult(documentPreviewBean);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        iPreviewCheckView.dismissLoading();
                                        iPreviewCheckView.showErrorMsg("DocumentPreviewPresenter##getPreviewFileUrl" + throwable.getMessage());
                                    }
                                });
                        // Registered from inside map, so it is added only after the delay has
                        // passed, not when doBeforePreviewFile returns.
                        addSubscription(subscription);
                        return null;
                    }
                }).subscribe();
    }

    public void getPreviewFileUrl(String previousFileId) {
        Subscription subscription = mDocumentDao.getPreviewFileUrl(previousFileId)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        iPreviewCheckView.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DocumentPreviewBean>() {
                    @Override
                    public void call(DocumentPreviewBean documentPreviewBean) {
                        iPreviewCheckView.showPreviewFileUrl(documentPreviewBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        iPreviewCheckView.dismissLoading();
                        iPreviewCheckView.showErrorMsg("DocumentPreviewPresenter##getPreviewFileUrl" + throwable.getMessage());
                    }
                });
        addSubscription(subscription);
    }
}
