/*
 * Loads unread circulation items for a view, first from local storage and then from the server. It
 * also refreshes the list, marks items opened and deletes local records. getUnreadCirculationList
 * shows the cached result on the main thread and takes its query time. It then fetches newer data
 * on an io thread with that time and shows it on the main thread. A failure in either stage goes
 * to showErrorMsg. One CirculationDao, created in the constructor, serves every method.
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
import com.belvavik.app.edp.view.jobs.iview.IUnreadCirculartionView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UnreadCirculationPresenter extends BasePresenterImpl {

    private IUnreadCirculartionView unreadCirculartionView;

    /**
     * Created in the constructor and shared by all the load, refresh and update calls.
     */
    private ICirculationDao circulationDao;

    public UnreadCirculationPresenter(IUnreadCirculartionView unreadCirculartionView) {
        this.unreadCirculartionView = unreadCirculartionView;
        this.circulationDao = new CirculationDao();
    }

    /**
     * If nothing is cached, nothing is shown first and an empty string is passed as the query
     * time. For example, a cached result with query time T leads to a server request for T.
     */
    public void getUnreadCirculationList() {
        circulationDao.getLocalUnreadCirculationList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<PassReadVo, String>() {
                    @Override
                    public String call(PassReadVo passReadVo) {
                        if (passReadVo != null) {
                            unreadCirculartionView.showUnreadCirculationList(passReadVo);
                        }
                        return passReadVo == null ? "" : passReadVo.getQueryTime();
                    }
                })
                .observeOn(Schedulers.io())//关键之处，将上一步的线程进行切换到io
                .flatMap(new Func1<String, Observable<PassReadVo>>() {
                    @Override
                    public Observable<PassReadVo> call(String time) {
                        return circulationDao.getUnreadCirculationList(time);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//这里完成了线程切换到主线程
                .subscribe(new Action1<PassReadVo>() {
                    @Override
                    public void call(PassReadVo passReadVo) {
                        unreadCirculartionView.showUnreadCirculationList(passReadVo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        unreadCirculartionView.showErrorMsg("UnreadCirculationPresenter##getUnreadCirculationList##" + throwable.getMessage());
                    }
                });
    }

    /**
     * The loading indicator is dismissed both when a value arrives and on error, so a caller that
     * showed it sees it hidden in either case.
     */
    public void refreshUnreadCirculationList(final String queryTime) {
        circulationDao.getUnreadCirculationList(queryTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PassReadVo>() {
                    @Override
                    public void call(PassReadVo passReadVo) {
                        unreadCirculartionView.dismissLoading();
                        unreadCirculartionView.showUnreadCirculationList(passReadVo);
                    }
                }, throwable -> {
                    unreadCirculartionView.dismissLoading();
                    unreadCirculartionView.showErrorMsg("UnreadCirculationPresenter##refreshCirculationList##" + throwable.getMessage());
                });
    }

    /**
     * A successful response is ignored; errors are only logged.
     */
    public void updateOpenStatus(PassRead passRead) {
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

    /**
     * id may hold several keys separated by commas, for example "a,b" deletes a and b. A null or
     * empty id returns at once. Each deletion runs on an io thread with no error handler.
     */
    public void deleteCirculatinFromLocal(String id) {
        if (TextUtils.isEmpty(id)) return;
        Observable.from(id.split(",")).subscribeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        GreenDaoHelper.getDaoSession().getPassReadDao().deleteByKey(s);
                    }
                });
    }

}
