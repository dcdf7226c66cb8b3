/*
 * Handles the user's companies, job counts, banner adverts and switching of the active enterprise.
 * Remote calls post their parameters through NettyHttpRequestUtils and parse the reply with
 * HttpHelper, and several then write results into greenDAO, so the local reads here see what
 * earlier remote calls stored. getCompanyList writes, for each company in the reply that carries
 * an employee id, an Employee row linking the current user id to that company. synBannerList
 * writes the adverts that getBannerList later loads and filters. Values read from GlobalInfoEDP
 * (user, company and employee ids, tokens) must be set before the calls that use them.
 */
package com.belvavik.app.edp.dao.impl;

import android.text.TextUtils;

import com.belvavik.app.common.beans.NettyResponseObject;
import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.AppAdvert;
import com.belvavik.app.edp.beans.CheckLoginBean;
import com.belvavik.app.edp.beans.Company;
import com.belvavik.app.edp.beans.Employee;
import com.belvavik.app.edp.beans.JobsCountData;
import com.belvavik.app.edp.beans.ListBean;
import com.belvavik.app.edp.beans.ResponseBean;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.common.HttpHelper;
import com.belvavik.app.edp.common.TApplication;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.dao.idao.IJobDao;
import com.belvavik.app.edp.greendao.CompanyDao;
import com.belvavik.app.edp.greendao.DaoSession;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.request.PostRequest;
import com.belvavik.app.edp.utils.NettyHttpRequestUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class JobDao implements IJobDao {

    @Override
    public Observable<List<Company>> getCompanyList() {
        PostRequest<String> params = OkGo.post(UrlConstants.getInstance().getURL_GET_SIMPLE_COMPANY_LIST());
        NettyHttpRequestUtils.setPostParams(params, null);

        return HttpHelper.getList(params, Company.class).map(new Func1<List<Company>, List<Company>>() {
            @Override
            public List<Company> call(List<Company> companyList) {
                if (companyList == null) {
                    return null;
                }
                for (Company company : companyList) {
                    // Companies without an employee id are skipped, so no local Employee row is
                    // written for them.
                    if (!TextUtils.isEmpty(company.getEmpId())) {
                        // the greenDAO EmployeeDao, not this package's EmployeeDao
                        com.belvavik.app.edp.greendao.EmployeeDao employeeDao = GreenDaoHelper.getDaoSession().getEmployeeDao();
                        // An existing row for this user and company is reused, so its other fields
                        // are kept. unique() returns null when nothing matches, and then a new row
                        // is made.
                        Employee employee = employeeDao
                                .queryBuilder()
                                .where(com.belvavik.app.edp.greendao.EmployeeDao.Properties.UserId.eq(GlobalInfoEDP.getInstance().getUserId()),
                                        com.belvavik.app.edp.greendao.EmployeeDao.Properties.CompanyId.eq(company.getId()))
                                .unique();
                        if (employee == null) {
                            employee = new Employee();
                        }
                        // The server's employee id becomes the row's id, and insertOrReplace then
                        // writes the row, replacing any stored under the same key.
                        employee.setId(company.getEmpId());
                        employee.setUserId(GlobalInfoEDP.getInstance().getUserId());
                        employee.setCompanyId(company.getId());

                        employeeDao.insertOrReplace(employee);
                    }
                }
                // The list is returned unchanged, and the writes above are a side effect of
                // mapping it.
                return companyList;
            }
        });
    }

    @Override
    public Observable<List<ListBean>> getLocalCompanyList() {
        // Without a user id nothing is queried, and a single null is emitted in place of a list.
        if (!TextUtils.isEmpty(GlobalInfoEDP.getInstance().getUserId())) {
            // The query runs on the calling thread when the method is invoked, and the observable
            // only converts the rows already read.
            List<Company> companyList = GreenDaoHelper.getDaoSession().getCompanyDao().queryBuilder()
                    .where(CompanyDao.Properties.UserId.eq(GlobalInfoEDP.getInstance().getUserId()))
                    .list();
            return Observable.from(companyList)
                    .map(new Func1<Company, ListBean>() {
                        @Override
                        public ListBean call(Company company) {
                            // Only id and name carry over, and the third ListBean argument is
                            // fixed at -1 for every entry.
                            return new ListBean(company.getId(), company.getName(), -1);
                        }
                    })
                    .toList();
        } else {
            return Observable.just(null);
        }


    }

    @Override
    public Observable<JobsCountData> getInitCount(String companyId, String empId) {
        PostRequest<String> params = OkGo.post(UrlConstants.getInstance().getURL_GET_JOB_COUNT());
        Map<String, Object> map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("empId", empId);
        NettyHttpRequestUtils.setPostParams(params, map);
        return HttpHelper.getData(params, JobsCountData.class);
    }

    @Override
    public Observable<List<AppAdvert>> getBannerList() {
        DaoSession daoSession = GreenDaoHelper.getDaoSession();
        if (daoSession != null) {
            // All adverts are loaded when the method is called, and only those whose
            // isEffectiving() is true are kept. With no DaoSession the method returns null instead
            // of an observable.
            return Observable.from(daoSession
                    .getAppAdvertDao()
                    .loadAll())
                    .filter(new Func1<AppAdvert, Boolean>() {
                        @Override
                        public Boolean call(AppAdvert appAdvert) {
                            return appAdvert.isEffectiving();
                        }
                    })
                    .toList();
        }
        return null;
    }

    @Override
    public Observable<List<AppAdvert>> synBannerList() {
        return HttpHelper.getNettyResponseObject(OkGo.get(UrlConstants.getInstance().getURL_SYN_BANNER()))
                .map(new Func1<NettyResponseObject, List<AppAdvert>>() {
                    @Override
                    public List<AppAdvert> call(NettyResponseObject nettyResponseObject) {
                        // A reply is used only when its code is "000000" and its data string
                        // contains the text data. In any other case the map emits null instead of
                        // a list.
                        if (nettyResponseObject != null &&
                                nettyResponseObject.getResultCode().equals("000000") &&
                                nettyResponseObject.getData().contains("data")) {
                            // Each advert is stored, and the stored list is what the map emits.
                            return Observable.from(GsonUtils.<AppAdvert>fromJsonArray(nettyResponseObject.getData(), AppAdvert.class).getData())
                                    .flatMap(new Func1<AppAdvert, Observable<AppAdvert>>() {
                                        @Override
                                        public Observable<AppAdvert> call(AppAdvert advert) {
                                            // Each insert is its own rx observable. The
                                            // toBlocking().single() after toList() waits for all
                                            // of them, which holds the thread running this map
                                            // until the whole list is stored.
                                            return GreenDaoHelper.getDaoSession().getAppAdvertDao().rx().insertOrReplace(advert);
                                        }
                                    }).toList().toBlocking().single();
                        }
                        return null;
                    }
                });
    }

    @Override
    public Observable<CheckLoginBean> changeEnterprise(String companyId, String empId, String deviceType, String modelNum, String deviceFingerprinting, String ipAddr, String macAddr, String computerName) {
        PostRequest<String> params = OkGo.post(UrlConstants.getInstance().getURL_CHANGE_ENTERPRISE());
        Map<String, Object> map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("empId", empId);
        map.put("deviceType", deviceType);
        map.put("modelNum", modelNum);
        map.put("deviceFingerprinting", deviceFingerprinting);
        map.put("ipAddr", ipAddr);
        map.put("macAddr", macAddr);
        map.put("computerName", computerName);
        // deviceToken comes from the global token rather than from the arguments, and from,
        // production and system are fixed values.
        map.put("deviceToken", GlobalInfoEDP.getInstance().getToken());
        map.put("from", "android");
        map.put("production", "EDP");
        map.put("system", "EDP");
        NettyHttpRequestUtils.setPostParams(params, map);
        // subscribeOn and observeOn are applied before map, so the map step and the JSON parsing
        // inside it run on the Android main thread.
        return HttpHelper.getRawData(params, ResponseBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<ResponseBean, CheckLoginBean>() {

                    @Override
                    public CheckLoginBean call(ResponseBean data) {
                        // There are three outcomes. Code "000000" parses the data string into a
                        // CheckLoginBean. Any other code gives an empty bean that carries the
                        // server's message. A null reply gives an empty bean with the localized
                        // unknown_error text.
                        if (data != null && "000000".equals(data.getResultCode())) {
                            return GsonUtils.Json2Java(data.getData(), CheckLoginBean.class);
                        } else if (data != null) {
                            CheckLoginBean bean = new CheckLoginBean();
                            bean.setMsg(data.getResultMessage());
                            return bean;
                        } else {
                            CheckLoginBean bean = new CheckLoginBean();
                            bean.setMsg(TApplication.getApplication().getString(R.string.unknown_error));
                            return bean;
                        }
                    }
                });
    }

    @Override
    public Observable<ResponseObject> judgeFunctionalAuthority() {
        PostRequest<String> params = OkGo.post(UrlConstants.getInstance().getURL_JUDGE_FUNCTIONAL_MODULE());
        Map<String, Object> map = new HashMap<>();
        // The company and employee ids come from GlobalInfoEDP, not from the caller.
        map.put("companyId", GlobalInfoEDP.getInstance().getCompanyId());
        map.put("empId", GlobalInfoEDP.getInstance().getEmpId());
        NettyHttpRequestUtils.setPostParams(params, map);
        return HttpHelper.getRawData(params, NettyResponseObject.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<NettyResponseObject, ResponseObject>() {
                    @Override
                    public ResponseObject call(NettyResponseObject data) {
                        // The reply's data string is itself JSON and is parsed into a
                        // ResponseObject, again on the main thread because of the observeOn above.
                        return GsonUtils.Json2Java(data.getData(), ResponseObject.class);
                    }
                });
    }
}
