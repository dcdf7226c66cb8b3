/*
 * Callback that gives the view the list of schedule entries to show.
 */
package com.belvavik.app.edp.view.jobs.iview;

import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.Schedule;

import java.util.List;

/**
 * 待办事项列表.
 */
public interface IScheduleView extends IBaseView {

    void showScheduleList(List<Schedule> scheduleList);
}
