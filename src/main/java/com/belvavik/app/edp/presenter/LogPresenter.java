/*
 * Loads one page of operation logs for a given day through LogDao on the IO scheduler and delivers
 * it on the main thread. The two public methods make the same request and differ only in the view
 * method that receives the page, showLogList or showMoreLogList. Each subscription is registered
 * with BasePresenterImpl through addSubscription.
 */
package com.belvavik.app.edp.presenter;

import com.belvavik.app.edp.beans.vo.OperateLogVo;
import com.belvavik.app.edp.dao.idao.ILogDao;
import com.belvavik.app.edp.dao.impl.LogDao;
import com.belvavik.app.edp.view.document.iview.ILogView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LogPresenter extends BasePresenterImpl {
    private ILogView logView;
    private ILogDao logDao;

    public LogPresenter(ILogView logView) {
        this.logView = logView;
        logDao = new LogDao();
    }

    public void getLogs(String day, int pageIndex) {
        // The DAO work runs on Schedulers.io() and results come back on the main thread, so the
        // view is only touched there.
        Subscription subscription = logDao.getLogs(day, pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OperateLogVo>() {
                    @Override
                    public void call(OperateLogVo operateLogVo) {
                        logView.showLogList(operateLogVo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only the bare throwable message is shown, with no method tag.
                        logView.showErrorMsg(throwable.getMessage());
                    }
                });
        addSubscription(subscription);
    }

    public void loadMoreLogs(String day, int pageIndex) {
        Subscription subscription = logDao.getLogs(day, pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OperateLogVo>() {
                    @Override
                    public void call(OperateLogVo operateLogVo) {
                        // Same request as getLogs; the caller supplies the next pageIndex, and the
                        // page goes to showMoreLogList.
                        logView.showMoreLogList(operateLogVo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        logView.showErrorMsg(throwable.getMessage());
                    }
                });
        addSubscription(subscription);
    }
}
