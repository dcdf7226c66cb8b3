/*
 * Loads the schedule list from ScheduleDao, shows it, and caches it locally; if the remote request
 * fails, it falls back to the cached copy. Both the remote and local results reach IScheduleView
 * on the main thread.
 */
package com.belvavik.app.edp.presenter;

import com.belvavik.app.edp.beans.Schedule;
import com.belvavik.app.edp.dao.idao.IScheduleDao;
import com.belvavik.app.edp.dao.impl.ScheduleDao;
import com.belvavik.app.edp.view.jobs.iview.IScheduleView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SchedulePresenter extends BasePresenterImpl {

    private IScheduleView scheduleView;
    private IScheduleDao scheduleDao;

    public SchedulePresenter(IScheduleView scheduleView) {
        this.scheduleView = scheduleView;
        scheduleDao = new ScheduleDao();
    }

    public void getScheduleList() {
        scheduleDao.getScheduleList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Schedule>>() {
                               @Override
                               public void call(List<Schedule> scheduleList) {
                                   // The list is shown before it is cached, even when null or
                                   // empty; only a non-empty list is saved, so an empty response
                                   // leaves the previous cache untouched for a later fallback.
                                   scheduleView.showScheduleList(scheduleList);
                                   if (null != scheduleList && !scheduleList.isEmpty()) {
                                       scheduleDao.saveScheduleList(scheduleList);
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On a remote failure the cached list is requested first and the
                                // error is still reported, tagged with class and method names. The
                                // local query is asynchronous, so the error message may reach the
                                // view before the cached list.
                                getLocalScheduleList();
                                scheduleView.showErrorMsg("SchedulePresenter##getScheduleList##" + throwable.toString());
                            }
                        });
    }

    /**
     * Private fallback used only by getScheduleList's error path; a failure here is reported with
     * its own tag and nothing further is tried.
     */
    private void getLocalScheduleList() {
        scheduleDao.getLocalScheduleList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Schedule>>() {
                               @Override
                               public void call(List<Schedule> scheduleList) {
                                   scheduleView.showScheduleList(scheduleList);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                scheduleView.showErrorMsg("SchedulePresenter##getLocalScheduleList##" + throwable.toString());
                            }
                        });
    }
}
