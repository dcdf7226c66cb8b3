/*
 * Reads schedules from the server or from the local greenDAO table, and saves a fetched list
 * locally row by row. The remote and local reads both return RxJava Observables that the caller
 * subscribes to.
 */
package com.belvavik.app.edp.dao.impl;

import com.belvavik.app.edp.beans.Schedule;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.common.HttpHelper;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.dao.idao.IScheduleDao;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.utils.LogUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class ScheduleDao implements IScheduleDao {
    @Override
    public Observable<List<Schedule>> getScheduleList() {
        // Sends a GET to the schedule-list URL and parses the response into Schedule objects
        // through HttpHelper.
        return HttpHelper.getList(OkGo.get(UrlConstants.getInstance().getURL_GET_SHCEDULE_LIST()), Schedule.class);
    }

    @Override
    public Observable<List<Schedule>> getLocalScheduleList() {
        // Emits all stored schedule rows through greenDAO's Rx wrapper.
        return GreenDaoHelper.getDaoSession().getScheduleDao().rx().loadAll();
    }

    @Override
    public void saveScheduleList(List<Schedule> list) {
        // Each schedule is written with insertOrReplace, so a row with the same key is
        // overwritten. The work runs synchronously on the caller's thread, and failures are logged
        // rather than thrown.
        Observable.from(list).subscribe(new Action1<Schedule>() {
            @Override
            public void call(Schedule schedule) {
                GreenDaoHelper.getDaoSession().getScheduleDao().insertOrReplace(schedule);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.e("ScheduleDao.saveScheduleList error", throwable.toString());
            }
        });
    }
}
