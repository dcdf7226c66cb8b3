/*
 * Handles the login screen: account login, enterprise pre-check, mobile check, one-key trial
 * login, QR-code scan login, company list, version check and advert caching. Requests go through
 * LoginDao or UserDao, and most results are moved to the Android main thread before they reach the
 * ILoginView. A successful account login or one-key login stores the returned data through
 * LoginDao. Account login also opens the GreenDao database for the user id then held in
 * GlobalInfoEDP. The version and advert checks drop their errors, so a failure there leaves the
 * screen unchanged.
 */
package com.belvavik.app.edp.presenter;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.common.utils.SecuritySPUtils;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.AdvertBean;
import com.belvavik.app.edp.beans.CheckLoginBean;
import com.belvavik.app.edp.beans.Company;
import com.belvavik.app.edp.beans.LoginResult;
import com.belvavik.app.edp.beans.Version;
import com.belvavik.app.edp.beans.vo.LoginResultVo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.common.TApplication;
import com.belvavik.app.edp.dao.idao.ILoginDao;
import com.belvavik.app.edp.dao.idao.IUserDao;
import com.belvavik.app.edp.dao.impl.LoginDao;
import com.belvavik.app.edp.dao.impl.UserDao;
import com.belvavik.app.edp.upgrade.DownloadDialog;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.view.login.iview.ILoginView;

import io.reactivex.exceptions.Exceptions;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginPresenter extends BasePresenterImpl {
    /**
     * Used only for the version check and the advert list.
     */
    private IUserDao userDao;
    private ILoginView mLoginView;
    /**
     * Handles login requests, the checks, scan login and storing login results.
     */
    private ILoginDao mLoginDao;

    public LoginPresenter(ILoginView mLoginView) {
        this.mLoginView = mLoginView;
        userDao = new UserDao();
        mLoginDao = new LoginDao();
    }

    //登陆
    public void login(String companyCode, String userName, String password, int loginNameType, String code, String DeviceInfo) {
        // doOnSubscribe sits downstream of subscribeOn, so showLoading runs on the subscribing
        // thread, not the IO thread, before the request starts.
        mLoginDao.login(companyCode, userName, password, loginNameType, code, DeviceInfo)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mLoginView.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginResultVo>() {
                    @Override
                    public void call(LoginResultVo loginResultVo) {
                        if (loginResultVo != null) {
                            if (loginResultVo.getData() != null) {
                                // Success needs a non-null result, non-null data and code
                                // "000000". Only then is state saved, in this order: auth data
                                // with the typed user name, the GreenDao database opened for
                                // GlobalInfoEDP's user id, then the partial user info. Loading is
                                // not dismissed on this branch; the view gets the data and message
                                // while it is still shown.
                                if (loginResultVo.getCode().equals("000000")) {
                                    mLoginDao.saveAuthData(loginResultVo.getData(), userName);
                                    GreenDaoHelper.initDatabase(GlobalInfoEDP.getInstance().getUserId());
                                    mLoginDao.savePartUserInfo(loginResultVo.getData());
                                    mLoginView.showLoginResult(loginResultVo.getData(), loginResultVo.getMsg());
                                } else {
                                    mLoginView.dismissLoading();
                                    mLoginView.showLoginResult(loginResultVo.getData(), loginResultVo.getMsg());
                                }
                            } else {
                                mLoginView.dismissLoading();
                                mLoginView.showLoginResult(loginResultVo.getData(), loginResultVo.getMsg());
                            }
                        } else {
                            // A null result reaches the view as null data and an empty message,
                            // and loading is not dismissed.
                            mLoginView.showLoginResult(null, "");
                        }
                    }
                }, e -> {
                    // Errors are logged through LogUtils as well as shown, after loading is
                    // dismissed.
                    mLoginView.dismissLoading();
                    LogUtils.e("LoginPresenter##login##", e.toString());
                    mLoginView.showErrorMsg("LoginPresenter##login##" + e.getMessage());
                });
    }

    public void checkEnterprise(String account, String companyName) {
        // Sends the same device details as the company switch on the jobs screen: a fixed device
        // label, Build.MODEL, the stored fingerprint, the IPv4 and MAC from SystemUtils, and the
        // bluetooth_name secure setting.
        mLoginDao.checkEnterprise(account,
                companyName,
                "Android手机",
                Build.MODEL,
                GlobalInfoEDP.getInstance().getDEVICE_FINGERPRINTING(),
                SystemUtils.getIpv4Address(),
                SystemUtils.getMac(),
                Settings.Secure.getString(TApplication.getApplication().getContentResolver(),
                        "bluetooth_name"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CheckLoginBean>() {
                    @Override
                    public void call(CheckLoginBean checkLoginBean) {
                        // Code "000000" passes the data. Otherwise the data is null and the
                        // message is the server's, or unknown_error when the bean itself is null.
                        if (checkLoginBean != null && "000000".equals(checkLoginBean.getCode())) {
                            mLoginView.showCheckCompanyResult(checkLoginBean.getData(), checkLoginBean.getMsg());
                        } else {
                            if (checkLoginBean != null) {
                                mLoginView.showCheckCompanyResult(null, checkLoginBean.getMsg());
                            } else {
                                mLoginView.showCheckCompanyResult(null, TApplication.getApplication().getString(R.string.unknown_error));
                            }
                        }
                    }
                }, e -> {
                    mLoginView.showCheckCompanyResult(null, TApplication.getApplication().getString(R.string.unknown_error));
                    mLoginView.showErrorMsg("LoginPresenter##changeEnterprise##" + e.getMessage());
                });
    }

    //验证手机号
    public void checkMobile(String phone) {
        // The whole response, success or not, is passed to the view to interpret.
        mLoginDao.checkMobile(phone).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                    @Override
                    public void call(ResponseObject responseObject) {
                        mLoginView.showResultForCheckMobile(responseObject);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mLoginView.showErrorMsg("EDP##LoginPresenter##checkMobile##" + throwable.getMessage());
                    }
                });
    }

    //快速体验
    public void oneKeyLogin(String company, String phone) {
        mLoginDao.oneKeyLogin(company, phone).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginResult>() {
                    @Override
                    public void call(LoginResult loginResult) {
                        // A non-null result is given the company as user name and the phone, then
                        // saved with the phone in the place where login passes the typed user
                        // name.
                        if (loginResult != null) {
                            loginResult.setUserName(company);
                            loginResult.setPhone(phone);
                            mLoginDao.saveAuthData(loginResult, phone);
                            mLoginDao.savePartUserInfo(loginResult);
                        }
                        // The view is called even for a null result, and always with the same
                        // fixed message, whatever the outcome.
                        mLoginView.showLoginResult(loginResult, "未知错误");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mLoginView.dismissLoading();
                        mLoginView.showErrorMsg("EDP##LoginPresenter##oneKeyLogin##" + throwable.getMessage());
                    }
                });
    }

    //检查版本更新
    public void checkVersion(Activity activity, String device_type) {
        userDao.checkVersion(device_type).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Version>() {
                    @Override
                    public void call(Version version) {
                        // A download dialog is shown for each non-null version emitted.
                        if (null != version) {
                            DownloadDialog dialog = DownloadDialog.getInstance(activity, version);
                            dialog.show();
                            // Exceptions.propagate always throws. Thrown from onNext, RxJava 1
                            // routes it to the error handler below and ends the subscription, so
                            // no later versions are handled.
                            Exceptions.propagate(new Throwable("exit the interval"));
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors, including the one raised above, are dropped without any view update.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    //扫描二维码登陆
    public void scanLogin(String loginData, String os, String osVersion, String deviceInfo) {
        // showLoading runs when the subscription starts. The view gets the raw response, and
        // loading is dismissed here only on error.
        mLoginDao.scanLogin(loginData, os, osVersion, deviceInfo).doOnSubscribe(() -> mLoginView.showLoading())
                .subscribe(new Action1<ResponseObject>() {
                    @Override
                    public void call(ResponseObject responseObject) {
                        mLoginView.showLoginWebResult(responseObject);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mLoginView.dismissLoading();
                        mLoginView.showErrorMsg("EDP##LoginPresenter##scanLogin##" + throwable.getMessage());
                    }
                });
    }

    //获取企业列表
    public void getCompanyList() {
        mLoginDao.getCompanyList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Company>>() {
                    @Override
                    public void call(List<Company> companies) {
                        // The list is passed on as received, including null.
                        mLoginView.showCompanyList(companies);
                    }
                }, e -> mLoginView.showErrorMsg("LoginPresenter##getCompanyList##" + e.getMessage()));
    }

    public void getAdvertList() {
        userDao.getAdvertList().subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<AdvertBean>>() {
                    @Override
                    public void call(List<AdvertBean> advertBeen) {
                        // Only the first advert is kept, serialised to JSON under the advert_list
                        // key; a null or empty list removes the key. applyValue runs after either
                        // branch to commit the change.
                        if (null != advertBeen && advertBeen.size() != 0) {
                            SecuritySPUtils.putString(TApplication.getApplication(), "advert_list", GsonUtils.Java2Json(advertBeen.get(0)));
                        } else {
                            SecuritySPUtils.removeKey(TApplication.getApplication(), "advert_list");
                        }
                        SecuritySPUtils.applyValue();
                    }
                }, new Action1<Throwable>() {
                    // Errors leave any stored advert as it was, because this handler does nothing.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
