/*
 * Runs the app's login-related server calls and keeps the resulting session data locally. A
 * password login first fetches an auth code with a GET, then posts the credentials together with
 * that code. The user id and token stored by saveAuthData in the GlobalInfoEDP singleton are read
 * back later: checkEnterprise sends the token, while scanLogin and getCompanyList use the user id.
 * Local records are kept in greenDAO tables: user preferences in savePartUserInfo and employee
 * rows in getCompanyList.
 */
package com.belvavik.app.edp.dao.impl;

import android.text.TextUtils;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.common.utils.SecuritySPUtils;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.CheckLoginBean;
import com.belvavik.app.edp.beans.Company;
import com.belvavik.app.edp.beans.Employee;
import com.belvavik.app.edp.beans.LoginResult;
import com.belvavik.app.edp.beans.ResponseBean;
import com.belvavik.app.edp.beans.UserInfo;
import com.belvavik.app.edp.beans.vo.LoginResultVo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.common.HttpHelper;
import com.belvavik.app.edp.common.TApplication;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.dao.idao.ILoginDao;
import com.belvavik.app.edp.greendao.EmployeeDao;
import com.belvavik.app.edp.greendao.UserInfoDao;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.request.GetRequest;
import com.belvavik.app.edp.okgo.request.PostRequest;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.utils.NettyHttpRequestUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LoginDao implements ILoginDao {

    @Override
    public Observable<LoginResultVo> login(String deviceId, final String account, final String password,
                                           final int type, final String identifyCode, final String nationalCode) {
        // Step one of login: this GET only asks for an auth code, and its string result is passed
        // into the flatMap below.
        GetRequest<String> requestAuth = OkGo.get(UrlConstants.getInstance().getURL_GET_AUTH_CODE());
        requestAuth.params("appId", "YOUR_APP_ID", new boolean[0]);
        requestAuth.params("appKey", GlobalInfoEDP.getAppKey(), new boolean[0]);

        // The login POST is built only after the auth code arrives, and it is built fresh for each
        // emitted code. If the first observable errors, flatMap forwards that error and the login
        // request is never sent.
        return HttpHelper.getString(requestAuth).flatMap(new Func1<String, Observable<LoginResultVo>>() {
            @Override
            public Observable<LoginResultVo> call(String authCodeStr) {
                PostRequest<String> requestLogin = OkGo.post(UrlConstants.getInstance().getURL_LOGIN());
                requestLogin.params("account", account, new boolean[0]);
                requestLogin.params("password", password, new boolean[0]);
                requestLogin.params("type", type, new boolean[0]);
                requestLogin.params("identifyCode", identifyCode, new boolean[0]);
                requestLogin.params("nationalCode", nationalCode, new boolean[0]);

                requestLogin.params("appId", "YOUR_APP_ID", new boolean[0]);
                requestLogin.params("appKey", GlobalInfoEDP.getAppKey(), new boolean[0]);
                requestLogin.params("code", authCodeStr, new boolean[0]);//授权码
                requestLogin.params("from", "android", new boolean[0]);
                requestLogin.params("production", "EDP", new boolean[0]);
                requestLogin.params("system", "EDP", new boolean[0]);
                // Here the caller's deviceId is sent as deviceToken, whereas checkEnterprise fills
                // the same key with the session token held in GlobalInfoEDP.
                requestLogin.params("deviceToken", deviceId, new boolean[0]);

                return HttpHelper.getRawData(requestLogin, LoginResultVo.class);
            }
        });
    }

    @Override
    public void saveAuthData(LoginResult result, final String account) {
        // The in-memory globals are set synchronously, so code running right after this call can
        // read the user id and token. The persisted copies are written later on the io scheduler.
        // Null values from the result go into the globals as they are.
        GlobalInfoEDP.getInstance().setUserId(result.getUserId());
        GlobalInfoEDP.getInstance().setToken(result.getToken());
        GlobalInfoEDP.getInstance().setUserName(result.getUserName());
        GlobalInfoEDP.getInstance().setIconKey(result.getIcon());
        GlobalInfoEDP.getInstance().setUserPhone(result.getPhone());
        // This is a fire-and-forget subscription on Schedulers.io(). A failure while writing is
        // only logged, and the caller never learns of it.
        Observable.just(result).subscribeOn(Schedulers.io()).subscribe(new Action1<LoginResult>() {
            @Override
            public void call(LoginResult userObject) {
                TApplication context = TApplication.getApplication();

                SecuritySPUtils.putString(context, "token", userObject.getToken());
                SecuritySPUtils.putString(context, "user_id", userObject.getUserId());
                SecuritySPUtils.putString(context, "account", account);
                // User name, icon and phone are stored as "" when null, but token and user_id are
                // passed through unguarded.
                SecuritySPUtils.putString(context, "user_name", userObject.getUserName() != null ? userObject.getUserName() : "");
                SecuritySPUtils.putString(context, "icon_key", userObject.getIcon() != null ? userObject.getIcon() : "");
                SecuritySPUtils.putString(context, "phone", userObject.getPhone() != null ? userObject.getPhone() : "");
                // applyValue runs once, after all six puts.
                SecuritySPUtils.applyValue();
            }
        }, e -> LogUtils.e("LoginDao##saveAuthData##" + e.getMessage()));
    }

    @Override
    public Observable<CheckLoginBean> checkEnterprise(String entId, String memberId, String deviceType,
                                                      String modelNum, String uuid, String ip, String mac, String computerName) {
        PostRequest<String> requestVerify = OkGo.post(UrlConstants.getInstance().getURL_CHANGE_ENTERPRISE());
        Map<String, Object> map = new HashMap<>();
        map.put("companyId", entId);
        map.put("empId", memberId);
        //设备信息
        map.put("deviceType", deviceType);
        map.put("modelNum", modelNum);
        map.put("deviceFingerprinting", uuid);
        map.put("ipAddr", ip);
        map.put("macAddr", mac);
        map.put("computerName", computerName);
        // This reads the token stored by saveAuthData, so checkEnterprise assumes a login has
        // already populated GlobalInfoEDP.
        map.put("deviceToken", GlobalInfoEDP.getInstance().getToken());
        map.put("from", "android");
        map.put("production", "EDP");
        map.put("system", "EDP");
        // observeOn(mainThread) comes before map, so the JSON parsing in the mapper runs on the
        // Android main thread.
        return HttpHelper.getRawData(NettyHttpRequestUtils.setPostParams(requestVerify, map), ResponseBean.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Func1<ResponseBean, CheckLoginBean>() {
            @Override
            public CheckLoginBean call(ResponseBean responseObject) {
                // There are three outcomes. A result code of "000000" parses the data field into a
                // CheckLoginBean. Any other response yields an otherwise empty bean carrying the
                // server's message; for example, code "100001" with message "expired" gives a bean
                // whose only set field is msg "expired". A null response gives a bean with the
                // localized unknown-error text.
                if (responseObject != null && "000000".equals(responseObject.getResultCode())) {
                    return GsonUtils.Json2Java(responseObject.getData(), CheckLoginBean.class);
                } else {
                    if (responseObject != null) {
                        CheckLoginBean bean = new CheckLoginBean();
                        bean.setMsg(responseObject.getResultMessage());
                        return bean;
                    } else {
                        CheckLoginBean bean = new CheckLoginBean();
                        bean.setMsg(TApplication.getApplication().getString(R.string.unknown_error));
                        return bean;
                    }
                }
            }
        });
    }

    @Override
    public Observable<ResponseObject> checkMobile(String phone) {
        GetRequest<String> requestPhone = OkGo.get(UrlConstants.getInstance().getURL_CHECK_MOBILE());
        requestPhone.params("phoneNum", phone, new boolean[0]);
        return HttpHelper.getResponseObject(requestPhone);
    }

    @Override
    public void savePartUserInfo(final LoginResult loginEntity) {
        // No scheduler is applied, so the query and the insert or update run synchronously on the
        // calling thread. No error handler is supplied either.
        Observable.just(loginEntity).subscribe(new Action1<LoginResult>() {
            @Override
            public void call(LoginResult loginEntity) {
                UserInfoDao infoDao = GreenDaoHelper.getDaoSession().getUserInfoDao();
                List<UserInfo> infoList = infoDao.queryBuilder().where(UserInfoDao.Properties.UserId.eq(loginEntity.getUserId())).list();
                // A first-time user gets a row with wifiOnly, landscapse and alertMessage all set
                // to 1, and the same three defaults are mirrored into GlobalInfoEDP.
                if (infoList == null || infoList.isEmpty()) {
                    UserInfo info = new UserInfo();
                    info.setUserId(loginEntity.getUserId());
                    info.setRealName(loginEntity.getUserName());
                    info.setIcon(loginEntity.getIcon());
                    info.setWifiOnly(1);
                    info.setLandscapse(1);
                    info.setAlertMessage(1);
                    GlobalInfoEDP.setWifiOnly(1);
                    GlobalInfoEDP.setPreview(1);
                    GlobalInfoEDP.setNotification(1);
                    infoDao.insert(info);
                } else {
                    // If several rows share the user id, only the first is refreshed. The saved
                    // flags are then loaded into the globals, with landscapse feeding preview and
                    // alertMessage feeding notification.
                    UserInfo info = infoList.get(0);
                    info.setRealName(loginEntity.getUserName());
                    info.setIcon(loginEntity.getIcon());
                    GlobalInfoEDP.setWifiOnly(info.getWifiOnly());
                    GlobalInfoEDP.setPreview(info.getLandscapse());
                    GlobalInfoEDP.setNotification(info.getAlertMessage());
                    infoDao.update(info);
                }
            }
        });
    }

    @Override
    public Observable<LoginResult> oneKeyLogin(String name, String phone) {
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_ONE_KEY_LOGIN());
        HashMap<String, Object> map = new HashMap<>();
        // The device's IPv4 address is taken at call time from SystemUtils. Unlike login, no auth
        // code step runs first.
        map.put("ip", SystemUtils.getIpv4Address());
        map.put("name", name);
        map.put("phone", phone);
        map.put("appId", "YOUR_APP_ID");
        return HttpHelper.getData(NettyHttpRequestUtils.setPostParams(request, map), LoginResult.class);
    }

    @Override
    public Observable<ResponseObject> scanLogin(String icode, String status, String token, String companyId) {
        GetRequest<String> request = OkGo.get(UrlConstants.getInstance().getURL_SCAN_LOGIN());
        request.params("icode", icode, new boolean[0]);
        request.params("status", status, new boolean[0]);
        request.params("token", token, new boolean[0]);
        request.params("appId", "YOUR_APP_ID", new boolean[0]);
        request.params("companyId", companyId, new boolean[0]);
        // The user id comes from GlobalInfoEDP at call time, so it is whatever the last
        // saveAuthData stored. Note that from is "EDP" here, while the other requests send
        // "android".
        request.params("userId", GlobalInfoEDP.getInstance().getUserId(), new boolean[0]);
        request.params("from", "EDP", new boolean[0]);
        return HttpHelper.getResponseObject(request);
    }

    @Override
    public Observable<List<Company>> getCompanyList() {
        final PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_GET_SIMPLE_COMPANY_LIST());
        // Posts with a null parameter map. A null list is passed through as null, and any list
        // that is not null is returned after its employee rows have been synced.
        return HttpHelper.getList(NettyHttpRequestUtils.setPostParams(request, null), Company.class).map(companyList -> {
            if (companyList == null) {
                return null;
            }
            for (Company company : companyList) {
                // Companies without an employee id are skipped and leave no Employee row.
                if (TextUtils.isEmpty(company.getEmpId())) {
                    continue;
                }
                EmployeeDao employeeDao = GreenDaoHelper.getDaoSession().getEmployeeDao();
                // This looks up the row for the pair (current user, company). unique() yields null
                // when none exists, and a new Employee is created in that case.
                Employee employee = employeeDao.queryBuilder().where(EmployeeDao.Properties.UserId.eq(GlobalInfoEDP.getInstance().getUserId()),
                        EmployeeDao.Properties.CompanyId.eq(company.getId())).unique();
                if (employee == null) {
                    employee = new Employee();
                }
                // For example, company id "c1" with empId "e9" is written as an Employee with id
                // "e9", the current user id and company id "c1". insertOrReplace either creates
                // that row or overwrites it.
                employee.setId(company.getEmpId());
                employee.setUserId(GlobalInfoEDP.getInstance().getUserId());
                employee.setCompanyId(company.getId());
                employeeDao.insertOrReplace(employee);
            }
            return companyList;
        });
    }
}
