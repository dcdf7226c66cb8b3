/*
 * Callbacks through which the jobs workspace view receives its data: the user's companies for the
 * selector, the job counters, the banner adverts, and the outcome of a company switch, which
 * carries the selector position so the view can update the matching entry.
 */
package com.belvavik.app.edp.view.jobs.iview;

import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.AppAdvert;
import com.belvavik.app.edp.beans.CheckLoginBean;
import com.belvavik.app.edp.beans.JobsCountData;
import com.belvavik.app.edp.beans.ListBean;

import java.util.List;

/**
 * 工作台: the user's companies, the counters, the banner adverts and the result of a company switch.
 */
public interface IJobView extends IBaseView {

    void showUserCompanySimpleList(List<ListBean> companyList);

    void showInitCount(JobsCountData data);

    void showAppAdvertisements(List<AppAdvert> appAdverList);

    /**
     * position is the switched-to entry of the company selector; errMsg is the server's text.
     */
    void showSwitchCompanyResult(CheckLoginBean.DataBean switchResult, int position, String errMsg);
}
