/*
 * Drives the jobs home screen. Each public method starts a JobDao observable, moves delivery to
 * the Android main thread and passes the result or an error string to the IJobView given at
 * construction. Company, employee and user ids are read from the GlobalInfoEDP singleton, so they
 * must be set before these calls. A failed company fetch falls back to a local list, and banners
 * are shown twice, first from getBannerList and then from synBannerList. Switching company first
 * looks up the local Employee row, and the permission check writes a comma-joined key list back
 * into GlobalInfoEDP.
 */
package com.belvavik.app.edp.presenter;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.internal.LinkedTreeMap;
import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.AppAdvert;
import com.belvavik.app.edp.beans.CheckLoginBean;
import com.belvavik.app.edp.beans.Company;
import com.belvavik.app.edp.beans.Employee;
import com.belvavik.app.edp.beans.JobsCountData;
import com.belvavik.app.edp.beans.ListBean;
import com.belvavik.app.edp.beans.LocalMessage;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.common.TApplication;
import com.belvavik.app.edp.dao.idao.IJobDao;
import com.belvavik.app.edp.dao.impl.JobDao;
import com.belvavik.app.edp.dao.impl.MessageDao;
import com.belvavik.app.edp.greendao.EmployeeDao;
import com.belvavik.app.edp.view.jobs.iview.IJobView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class JobPresenter extends BasePresenterImpl {

    /**
     * Receives every result and error string; fixed at construction.
     */
    private IJobView jobView;
    /**
     * Created in the constructor; every call except the Employee lookup and the message query goes
     * through it.
     */
    private IJobDao jobDao;

    public JobPresenter(IJobView jobView) {
        this.jobView = jobView;
        jobDao = new JobDao();
    }

    //获取用户所在公司
    public void getCompanyList() {
        // A null company list becomes an empty list, so on success the view never gets null; each
        // Company is reduced to a ListBean of its id and name. On error the local list is loaded
        // and the error text is also shown, so the view can receive both.
        jobDao.getCompanyList().observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<Company> companys) -> {
                    List<ListBean> companyList = new ArrayList<>();
                    if (companys != null) {
                        for (Company company : companys) {
                            companyList.add(new ListBean(company.getId(), company.getName()));
                        }
                    }
                    jobView.showUserCompanySimpleList(companyList);
                }, e -> {
                    onGetLocalCompanyList();
                    jobView.showErrorMsg("JobPresenter##getCompanyList##" + e.getMessage());
                });
    }

    //获取所在企业失败时,从本地获取
    private void onGetLocalCompanyList() {
        // Reached only from getCompanyList's error handler; if this read also fails, only an error
        // string reaches the view and no list is shown.
        jobDao.getLocalCompanyList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ListBean>>() {
                    @Override
                    public void call(List<ListBean> listBeans) {
                        jobView.showUserCompanySimpleList(listBeans);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        jobView.showErrorMsg("JobPresenter##onGetLocalCompanyList##" + throwable.toString());
                    }
                });
    }

    //获取初始数量
    public void initDataCount() {
        // Counts are requested for the company and employee currently held in GlobalInfoEDP and
        // reach the view unchanged.
        jobDao.getInitCount(GlobalInfoEDP.getInstance().getCompanyId(), GlobalInfoEDP.getInstance().getEmpId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JobsCountData>() {
                    @Override
                    public void call(JobsCountData jobsCountData) {
                        jobView.showInitCount(jobsCountData);
                    }
                }, e -> {
                    jobView.showErrorMsg("JobPresenter##initDataCount##" + e.toString());
                });
    }

    //获取广告列表
    public void getBannerList() {
        // observeOn comes before flatMap, so the first list is shown on the main thread, then
        // synBannerList is subscribed and its list replaces it. Each emission of getBannerList
        // starts a new sync; errors from either stream reach the same handler, and if the first
        // stream fails the sync never starts.
        jobDao.getBannerList().observeOn(AndroidSchedulers.mainThread()).flatMap(new Func1<List<AppAdvert>, Observable<List<AppAdvert>>>() {
            @Override
            public Observable<List<AppAdvert>> call(List<AppAdvert> appAdverts) {
                jobView.showAppAdvertisements(appAdverts);
                return jobDao.synBannerList().observeOn(AndroidSchedulers.mainThread());
            }
        }).subscribe(new Action1<List<AppAdvert>>() {
            @Override
            public void call(List<AppAdvert> appAdverts) {
                jobView.showAppAdvertisements(appAdverts);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                jobView.showErrorMsg("JobPresenter##getBannerList##" + throwable.toString());
            }
        });
    }

    //切换公司登陆
    public void switchCompany(Context context, String companyId, int selectedPosition) {
        // The employee id sent to the server comes from the local GreenDao table, matched on the
        // current user id and the chosen company; with no matching row no request is made.
        Employee employee = GreenDaoHelper.getDaoSession().getEmployeeDao().queryBuilder()
                .where(EmployeeDao.Properties.UserId.eq(GlobalInfoEDP.getInstance().getUserId()), EmployeeDao.Properties.CompanyId.eq(companyId))
                .unique();
        if (employee != null) {
            jobDao.changeEnterprise(companyId,
                    employee.getId(),
                    "Android手机",
                    Build.MODEL,
                    GlobalInfoEDP.getInstance().getDEVICE_FINGERPRINTING(),
                    SystemUtils.getIpv4Address(),
                    SystemUtils.getMac(),
                    Settings.Secure.getString(TApplication.getApplication().getContentResolver(),
                            "bluetooth_name")).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CheckLoginBean>() {
                        @Override
                        public void call(CheckLoginBean checkLoginBean) {
                            // Only code "000000" passes the returned data. Any other code passes
                            // null with the server message, and a null bean passes null with
                            // unknown_error. selectedPosition is returned unchanged in every case,
                            // so the view can match the result to the chosen entry.
                            if (checkLoginBean != null && "000000".equals(checkLoginBean.getCode())) {
                                jobView.showSwitchCompanyResult(checkLoginBean.getData(), selectedPosition, checkLoginBean.getMsg());
                            } else {
                                if (checkLoginBean != null) {
                                    jobView.showSwitchCompanyResult(null, selectedPosition, checkLoginBean.getMsg());
                                } else {
                                    jobView.showSwitchCompanyResult(null, selectedPosition, TApplication.getApplication().getString(R.string.unknown_error));
                                }
                            }
                        }
                    }, e -> {
                        // A failed request reports null with unknown_error and also shows the raw
                        // error message.
                        jobView.showSwitchCompanyResult(null, selectedPosition, TApplication.getApplication().getString(R.string.unknown_error));
                        jobView.showErrorMsg("JobPresenter##changeEnterprise##" + e.getMessage());
                    });
        } else {
            jobView.showSwitchCompanyResult(null, selectedPosition, TApplication.getApplication().getString(R.string.enterprise_data_abnormal));
        }
    }

    /*
    获取当前公司的消息
     */
    public List<LocalMessage> getNCurCompanyMsg() {
        // Synchronous: runs on the caller's thread and builds a new MessageDao on each call.
        return new MessageDao().nCurCompanyMsg();
    }

    //判断用户的功能权限
    public void judgeFunctionalAuthority() {
        // Only a "000000" response changes the stored rights; other codes and errors leave the
        // previous value in GlobalInfoEDP.
        jobDao.judgeFunctionalAuthority().observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseObject -> {
                    if (responseObject.getCode().equals("000000")) {
                        // Gson turns untyped JSON objects into LinkedTreeMap, so the data is cast
                        // to a map and its functionRight entry to a nested map.
                        LinkedTreeMap linkedTreeMap = (LinkedTreeMap) responseObject.getData();
                        linkedTreeMap = (LinkedTreeMap) linkedTreeMap.get("functionRight");
                        Iterator iterator = linkedTreeMap.entrySet().iterator();
                        StringBuilder right = new StringBuilder();
                        // Only keys are kept, each followed by a comma: functionRight
                        // {"a":1,"b":2} becomes "a,b," with a trailing comma, and the values are
                        // dropped.
                        while (iterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            right.append((String) entry.getKey());
                            right.append(',');
                        }
                        GlobalInfoEDP.getInstance().setRight(right.toString());
                    }
                }, e -> jobView.showErrorMsg("JobPresenter##judgeFunctionalAuthority##" + e.getMessage()));
    }
}
