/*
 * Loads, refreshes, deletes and marks circulation (PassRead) entries for an ICirculationView,
 * using a CirculationDao made in the constructor. Each public method starts its own RxJava chain,
 * and the view is called only after observeOn(mainThread). The list is shown in two steps: the
 * locally stored copy first, then the server copy requested with the local copy's query time.
 * Local deletion works directly on the greenDAO PassRead table, while server deletion reports its
 * ResponseObject to the view.
 */
package com.belvavik.app.edp.presenter;

import android.text.TextUtils;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.beans.PassRead;
import com.belvavik.app.edp.beans.vo.PassReadVo;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.dao.idao.ICirculationDao;
import com.belvavik.app.edp.dao.impl.CirculationDao;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.view.document.iview.ICirculationView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CirculationPresenter extends BasePresenterImpl {
    private ICirculationView mCirculationView;
    private ICirculationDao circulationDao;

    public CirculationPresenter(ICirculationView circulationView) {
        this.mCirculationView = circulationView;
        circulationDao = new CirculationDao();
    }

    /**
     * 获取运行批阅列表
     */
    public void getCirculationList() {
        // The local list is read on an io thread. The map step runs on the main thread so it can
        // show that list at once, and it passes on the list's query time, or "" when nothing is
        // stored. Switching back to io before flatMap starts the server request keyed by that time
        // off the UI thread, and its result is then shown over the local one. An error in either
        // step reaches showErrorMsg with a method-tagged prefix.
        circulationDao.getLocalCirculationList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<PassReadVo, String>() {
                    @Override
                    public String call(PassReadVo localPassRead) {
                        if (localPassRead != null)
                            mCirculationView.showCirculationList(localPassRead);
                        return localPassRead == null ? "" : localPassRead.getQueryTime();
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<PassReadVo>>() {
                    @Override
                    public Observable<PassReadVo> call(String time) {
                        return circulationDao.getCirculationList(time);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PassReadVo>() {
                    @Override
                    public void call(PassReadVo remotePassRead) {
                        mCirculationView.showCirculationList(remotePassRead);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mCirculationView.showErrorMsg("CirculationPresenter##getCirculationList##" + throwable.getMessage());
                    }
                });
    }

    public void refreshCirculationList(String time) {
        // Requests the server list with an empty query time on an io thread and shows a non-null
        // result on the main thread; a null reply leaves the screen as it was.
        circulationDao.getCirculationList("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PassReadVo>() {
                    @Override
                    public void call(PassReadVo remotePassRead) {
                        if (remotePassRead != null)
                            mCirculationView.showCirculationList(remotePassRead);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mCirculationView.showErrorMsg("CirculationPresenter##refreshCirculationList##" + throwable.getMessage());
                    }
                });
    }

    public void deleteCirculation(String ids) {
        // No subscribeOn is set here, so the DAO's observable decides where the deletion runs;
        // only the result and the error text (throwable.toString(), which includes the exception
        // class) move to the main thread.
        Subscription subscription = circulationDao.deleteCirculation(ids)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                    @Override
                    public void call(ResponseObject response) {
                        mCirculationView.showDeleteCirculation(response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mCirculationView.showErrorMsg("CirculationPresenter##deleteCirculation##" + throwable.toString());
                    }
                });
        addSubscription(subscription);
    }

    public void deleteCirculationFromLocal(String ids) {
        // TextUtils.isEmpty covers both null and "", so neither deletes anything.
        if (TextUtils.isEmpty(ids)) return;
        // ids is a comma-separated key list: "a,b," splits into "a" and "b", because String.split
        // drops trailing empty strings.
        String[] idsArr = ids.split(",");
        // Each key is deleted from the local PassRead table one at a time on an io thread, and the
        // view is not told when this finishes.
        Observable.from(idsArr)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        GreenDaoHelper.getDaoSession().getPassReadDao().deleteByKey(s);
                    }
                });
    }

    public void updateOpenStatus(PassRead passRead) {
        // Runs on a fresh thread. Success needs no UI work and failure is only logged, so the user
        // sees nothing either way.
        circulationDao.updateOpenStatus(passRead)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                    @Override
                    public void call(ResponseObject responseObject) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.i(throwable.getMessage());
                    }
                });
    }
}
