/*
 * Presenter behind the account sign-up, enterprise sign-up and password-recovery screens: each
 * public method starts a UserDao or LoginDao request, usually on the RxJava io scheduler, and
 * sends the outcome to one of three view interfaces. Which view fields are usable depends on how
 * the instance was set up: the account constructor sets only the registration view, the enterprise
 * constructor only the enterprise view, and setForgetPasswordView adds the recovery view plus a
 * LoginDao. A successful account registration stores the user id in GlobalInfoEDP, and enterprise
 * registration later reads that user id back to build the common HTTP headers, so account
 * registration is expected to finish first.
 */
package com.belvavik.app.edp.presenter;

import android.content.Context;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.SecuritySPUtils;
import com.belvavik.app.edp.beans.Industry;
import com.belvavik.app.edp.beans.LoginResult;
import com.belvavik.app.edp.beans.RegisterEntResult;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.dao.idao.ILoginDao;
import com.belvavik.app.edp.dao.idao.IUserDao;
import com.belvavik.app.edp.dao.impl.LoginDao;
import com.belvavik.app.edp.dao.impl.UserDao;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.model.HttpHeaders;
import com.belvavik.app.edp.view.login.iview.IForgetPasswordView;
import com.belvavik.app.edp.view.login.iview.IRegisterAccountView;
import com.belvavik.app.edp.view.login.iview.IRegisterEnterpriseView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * <br> ClassName:   RegisterAccountPresenter
 * <br> Description: 注册账号presenter
 */
public class RegisterAccountPresenter extends BasePresenterImpl {

    /**
     * Set only by the IRegisterAccountView constructor; the identify-code, register mobile-check
     * and account-registration callbacks dereference it.
     */
    private IRegisterAccountView registerAccountView;
    /**
     * Null until setForgetPasswordView is called; setPassword and checkMobile report to it, so
     * they need that setter first.
     */
    private IForgetPasswordView forgetPasswordView;
    /**
     * Set only by the IRegisterEnterpriseView constructor; the enterprise registration, base-node
     * and industry methods report to it.
     */
    private IRegisterEnterpriseView registerEnterpriseView;
    /**
     * Created by both constructors; onRegisterAccount also recreates it if it is found null.
     */
    private IUserDao userDao;
    private ILoginDao loginDao;

    /**
     * Builds the presenter for account registration; loginDao stays null until
     * setForgetPasswordView or checkMobileForRegister creates it.
     */
    public RegisterAccountPresenter(IRegisterAccountView registerAccountView) {
        this.registerAccountView = registerAccountView;
        userDao = new UserDao();
    }

    /**
     * Enterprise-registration variant: registerAccountView stays null, so the account-side methods
     * must not be called on an instance built this way.
     */
    public RegisterAccountPresenter(IRegisterEnterpriseView registerEnterpriseView) {
        this.registerEnterpriseView = registerEnterpriseView;
        userDao = new UserDao();
    }

    /**
     * Attaches the password-recovery view and creates the LoginDao that checkMobile uses;
     * setPassword and checkMobile dereference these fields, so this must run before them.
     */
    public void setForgetPasswordView(IForgetPasswordView forgetPasswordView) {
        this.forgetPasswordView = forgetPasswordView;
        loginDao = new LoginDao();
    }

    /**
     * The first subscribeOn puts the request on the io scheduler, while the later
     * subscribeOn(mainThread) makes the doOnSubscribe loading indicator run on the main thread;
     * results are observed there too.
     */
    public void setPassword(String mobile, String identifyingCode, String newPassword) {
        userDao.setPassword(mobile, identifyingCode, newPassword)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        forgetPasswordView.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                               @Override
                               public void call(ResponseObject object) {
                                   forgetPasswordView.dismissLoading();
                                   // A null response and a response whose isSuccessfully() is
                                   // false both map to showModifyResult(0), and only a successful
                                   // one gives 1; a thrown error goes to showErrorMsg instead,
                                   // with no modify result.
                                   if (object != null && object.isSuccessfully()) {
                                       forgetPasswordView.showModifyResult(1);
                                   } else {
                                       forgetPasswordView.showModifyResult(0);
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                forgetPasswordView.dismissLoading();
                                forgetPasswordView.showErrorMsg(throwable.getMessage());
                            }
                        });
    }
    /**
     * Requests a verification code; type and mobileCheck are passed to the DAO unchanged. The
     * doOnSubscribe hook is empty, while both callbacks call dismissLoading before forwarding the
     * raw response or the error message.
     */
    public void onGetIdentifyCode(String mobile, int type, int mobileCheck) {
        addSubscription(userDao.getIdentifyCode(mobile, type, mobileCheck)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                               @Override
                               public void call(ResponseObject object) {
                                   registerAccountView.dismissLoading();
                                   registerAccountView.showResultForGetIdentifyCode(object);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                registerAccountView.dismissLoading();
                                registerAccountView.showErrorMsg(throwable.getMessage());

                            }
                        })
        );
    }

    /**
     * Same threading as setPassword: loading is shown on the main thread at subscription, the
     * check runs on io, and the whole ResponseObject goes to the view to interpret.
     */
    public void onCheckIdentifyCode(int checkType, String mobile, String identifyCode) {
        addSubscription(userDao.checkIdentifyCode(checkType, mobile, identifyCode)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        registerAccountView.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                               @Override
                               public void call(ResponseObject object) {
                                   registerAccountView.dismissLoading();
                                   registerAccountView.showResultForCheckIdentifyCode(object);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                registerAccountView.dismissLoading();
                                // Reports throwable.toString(), which includes the exception class
                                // name, where the other handlers in this class use getMessage().
                                registerAccountView.showErrorMsg(throwable.toString());
                            }
                        }));
    }

    /**
     * Uses loginDao and forgetPasswordView, both set by setForgetPasswordView, so that setter must
     * run first; the response object itself is forwarded for the view to judge.
     */
    public void checkMobile(String account) {
        loginDao.checkMobile(account)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        forgetPasswordView.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                               @Override
                               public void call(ResponseObject object) {
                                   forgetPasswordView.showResultForCheckMobile(object);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                forgetPasswordView.showErrorMsg(throwable.getMessage());

                            }
                        });
    }

    /**
     * Registration-screen variant of checkMobile: it creates the LoginDao lazily because the
     * account constructor does not, shows no loading indicator, and reports to
     * registerAccountView.
     */
    public void checkMobileForRegister(String account) {
        if (null == loginDao) {
            loginDao = new LoginDao();
        }
        loginDao.checkMobile(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                               @Override
                               public void call(ResponseObject object) {
                                   registerAccountView.showResultForCheckMobile(object);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                registerAccountView.showErrorMsg(throwable.getMessage());

                            }
                        });
    }

    /**
     * Registers the account, then on success treats the response data as a LoginResult and saves
     * the session both in GlobalInfoEDP and through SecuritySPUtils. identifyCode alone is not
     * final because only the DAO call uses it, not the callback.
     */
    public void onRegisterAccount(final Context context, final String name, final String phoneNumber, final String password, String identifyCode) {
        if (null == userDao) {
            userDao = new UserDao();
        }
        addSubscription(userDao.registerAccount(name, phoneNumber, password, identifyCode)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                registerAccountView.showLoading();
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResponseObject>() {
                                       @Override
                                       public void call(ResponseObject object) {
                                           registerAccountView.dismissLoading();
                                           // Session data is written only when the response is
                                           // non-null, successful and carries data; in every other
                                           // case the view still receives the response below, with
                                           // nothing saved.
                                           if (null != object && object.isSuccessfully()) {
                                               if (null != object.getData()) {
                                                   // The raw ResponseObject carries no type parameter,
                                                   // so the data is cast to LoginResult here.
                                                   LoginResult loginResult = (LoginResult) object.getData();
                                                   // The phone and user name stored here come from the
                                                   // method arguments; only the user id, company id and
                                                   // token come from LoginResult.
                                                   GlobalInfoEDP.getInstance().setUserId(loginResult.getUserId());
                                                   GlobalInfoEDP.getInstance().setUserPhone(phoneNumber);
                                                   GlobalInfoEDP.getInstance().setCompanyId(loginResult.getCompanyId());
                                                   GlobalInfoEDP.getInstance().setUserName(name);
                                                   GlobalInfoEDP.getInstance().setToken(loginResult.getToken());
                                                   // The same values are written under these string
                                                   // keys; "account" and "phone" both hold phoneNumber.
                                                   SecuritySPUtils.putString(context, "token", loginResult.getToken());
                                                   SecuritySPUtils.putString(context, "user_id", loginResult.getUserId());
                                                   SecuritySPUtils.putString(context, "company_id", loginResult.getCompanyId());
                                                   SecuritySPUtils.putString(context, "account", phoneNumber);
                                                   SecuritySPUtils.putString(context, "user_name", name);
                                                   SecuritySPUtils.putString(context, "phone", phoneNumber);

                                                   // applyValue is called once after all six puts. The
                                                   // initDatabase call below reads the user id from
                                                   // GlobalInfoEDP, so it depends on setUserId having
                                                   // run first.
                                                   SecuritySPUtils.applyValue();

                                                   //为account创建greenDao数据库
                                                   GreenDaoHelper.initDatabase(GlobalInfoEDP.getInstance().getUserId());
                                               }
                                           }
                                           // The registration result goes to
                                           // showResultForCheckIdentifyCode, the same view
                                           // callback onCheckIdentifyCode uses, so the view
                                           // handles both outcomes through one method.
                                           registerAccountView.showResultForCheckIdentifyCode(object);
                                       }
                                   },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        registerAccountView.dismissLoading();
                                        registerAccountView.showErrorMsg(throwable.getMessage());
                                    }
                                }));
    }

    /**
     * Registers the company; scale and industry go only to the DAO, while companyName is also kept
     * for the success callback, which stores it.
     */
    public void onRegisterEnterprise(final Context context, final String companyName, String scale,
                                     String industry) {
        addSubscription(userDao
                .registerEnterprise(companyName, scale, industry)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        registerEnterpriseView.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject<RegisterEntResult>>() {
                               @Override
                               public void call(ResponseObject<RegisterEntResult> object) {
                                   registerEnterpriseView.dismissLoading();
                                   // On success with data, the employee id and company id from
                                   // RegisterEntResult replace the in-memory values and the stored
                                   // "company_id" that onRegisterAccount wrote earlier.
                                   if (null != object && object.isSuccessfully()) {
                                       if (null != object.getData()) {
                                           RegisterEntResult result = object.getData();
                                           GlobalInfoEDP.getInstance().setEmpId(result.getEmpId());
                                           GlobalInfoEDP.getInstance().setCompanyId(result.getCompanyId());
                                           GlobalInfoEDP.getInstance().setCompanyName(companyName);
                                           SecuritySPUtils.putString(context, "empId", result.getEmpId());
                                           SecuritySPUtils.putString(context, "company_name", companyName);
                                           SecuritySPUtils.putString(context, "company_id", result.getCompanyId());
                                           SecuritySPUtils.applyValue();

                                           // Builds headers that OkGo adds to later requests:
                                           // userId is whatever user id GlobalInfoEDP holds at
                                           // this point, such as the one set by onRegisterAccount,
                                           // while teamId carries the company id and empId the
                                           // employee id from this response.
                                           HttpHeaders headers = new HttpHeaders();
                                           headers.put("userId", GlobalInfoEDP.getInstance().getUserId());
                                           headers.put("teamId", result.getCompanyId());
                                           headers.put("empId", result.getEmpId());
                                           OkGo.getInstance().addCommonHeaders(headers);
                                       }
                                   }
                                   // The view gets the response whether or not anything was
                                   // stored, so it must check isSuccessfully itself.
                                   registerEnterpriseView.showResultForRegisterEnterprise(object);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                registerEnterpriseView.dismissLoading();
                                registerEnterpriseView.showErrorMsg(throwable.getMessage());
                            }
                        }));
    }

    /**
     * Runs the base-node initialisation on io and passes the response to the enterprise view; no
     * loading indicator is shown and the result is not checked here.
     */
    public void initBaseNode() {
        userDao.initBaseNode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                               @Override
                               public void call(ResponseObject responseObject) {
                                   registerEnterpriseView.showResultForInitBaseNode(responseObject);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                registerEnterpriseView.showErrorMsg(throwable.getMessage());
                            }
                        });
    }

    /**
     * Loads the industry list on io and hands it to the enterprise view exactly as received,
     * without filtering or checking for an empty list.
     */
    public void getIndustry() {
        userDao.getIndustry()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Industry>>() {
                               @Override
                               public void call(List<Industry> industries) {
                                   registerEnterpriseView.showDataForIndustry(industries);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                registerEnterpriseView.showErrorMsg(throwable.getMessage());

                            }
                        });
    }
}
