/*
 * Loads and caches a user profile for a user view and writes profile edits to local storage.
 * getUserInfo first shows the locally stored user, then fetches from the server by employee id and
 * saves that copy locally. It saves under the signed-in employee id when the returned user id
 * matches the global one. The save and update methods run their writes on an io thread and discard
 * the result.
 */
package com.belvavik.app.edp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.belvavik.app.common.utils.SecuritySPUtils;
import com.belvavik.app.edp.beans.vo.UserInfoVo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.dao.idao.IUserDao;
import com.belvavik.app.edp.dao.impl.UserDao;
import com.belvavik.app.edp.view.user.iview.IUserView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserPresenter extends BasePresenterImpl {

    private IUserView userView;

    private IUserDao userDao;

    public UserPresenter(IUserView userView) {
        this.userView = userView;
        this.userDao = new UserDao();
    }

    public void getUserInfo(final String token, final String empId, final String userId) {
        userDao.getLocalUser(token, empId, userId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        userView.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<UserInfoVo, String>() {
                    @Override
                    public String call(UserInfoVo userInfoVo) {
                        // Loading is dismissed whether or not a local user exists. The query time
                        // returned here is not used by the next step, which queries by empId.
                        if (userInfoVo != null) {
                            userView.showUser(userInfoVo);
                        }
                        userView.dismissLoading();
                        return userInfoVo == null ? "" : userInfoVo.getQueryTime();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<String, Observable<UserInfoVo>>() {
                    @Override
                    public Observable<UserInfoVo> call(String s) {
                        return userDao.getUser(empId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//这里完成了线程切换到主线程
                .subscribe(new Action1<UserInfoVo>() {
                    @Override
                    public void call(UserInfoVo userInfoVo) {
                        if (userInfoVo != null) {
                            userView.showUser(userInfoVo);
                            // A user without an id is shown but not saved, and this early return
                            // also skips the dismissLoading below.
                            if (TextUtils.isEmpty(userInfoVo.getUserId()))
                                return;
                            // If the returned user is the signed-in user, the row is saved under
                            // the global employee id; otherwise it is saved under the empId passed
                            // in.
                            if (GlobalInfoEDP.getInstance().getUserId().equals(userInfoVo.getUserId())) {
                                saveLocalUserInfo(GlobalInfoEDP.getInstance().getEmpId(), userInfoVo);
                            } else saveLocalUserInfo(empId, userInfoVo);
                        }
                        userView.dismissLoading();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Writes on an io thread and discards the result; callers get no signal when it finishes.
     */
    public void saveLocalUserInfo(final String empId, UserInfoVo userInfoVo) {
        Observable.just(userInfoVo)
                .map(new Func1<UserInfoVo, String>() {
                    @Override
                    public String call(UserInfoVo vo) {
                        userDao.saveOrUpdateLocalUserInfo(empId, vo);
                        return "save";
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * A null key is ignored; otherwise the view gets the URL built from the key.
     */
    public void getIconUrl(String key) {
        if (key != null) {
            userView.getIconUrl(UrlConstants.genUrlByKey(key));
        }
    }

    /**
     * The original image URL is delivered through the same getIconUrl callback as the icon.
     */
    public void getOriginalImageUrl(String originalImageKey) {
        userDao.getOriginalImageUrl(originalImageKey)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String imageUrl) {
                        userView.getIconUrl(imageUrl);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        userView.showErrorMsg(throwable.getMessage());
                    }
                });
    }

    public void updateLocalAccount(final String account){
        Observable.just(account)
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        userDao.updateLocalAccount(account);
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * On an io thread this updates the stored phone, then the global user info, then the encrypted
     * preference under "phone", and finally applies it.
     */
    public void updateLocalPhone(final Context context, final String phone){
        Observable.just(phone)
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        userDao.updateLocalPhone(phone);
                        GlobalInfoEDP.getInstance().setUserPhone(phone);
                        SecuritySPUtils.putString(context, "phone", phone);
                        SecuritySPUtils.applyValue();
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }
}
