package com.belvavik.app.edp.dao.idao;

import com.belvavik.app.edp.beans.Schedule;

import java.util.List;

import rx.Observable;

/**
 * Schedule data, fetched remotely or read from local storage.
 */
public interface IScheduleDao extends IBaseDao {
    /**
     * @return Observable
     */
    Observable<List<Schedule>> getScheduleList();

    /**
     * save data
     * @param list List
     */
    void saveScheduleList(final List<Schedule> list);

    /**
     * get local data
     * @return Observable
     */
    Observable<List<Schedule>> getLocalScheduleList();
}
