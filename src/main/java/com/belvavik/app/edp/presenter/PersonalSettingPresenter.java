/*
 * Updates the user's profile: modifyPortrait uploads a new avatar image and records the resulting
 * key, and setAccount sends a new account value to the server. The avatar chain runs the upload,
 * then the key storage and the server call, with a loading indicator shown for the duration. The
 * indicator is dismissed on both success and error. Results and errors reach the personal-setting
 * view on the main thread.
 */
package com.belvavik.app.edp.presenter;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.net.Uri;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.SecuritySPUtils;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.dao.idao.IUserDao;
import com.belvavik.app.edp.dao.impl.UserDao;
import com.belvavik.app.edp.utils.FileUtils;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.view.user.iview.IPersonalSettingView;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PersonalSettingPresenter extends BasePresenterImpl {
    private IPersonalSettingView personalSettingView;
    private IUserDao userDao;

    public PersonalSettingPresenter(IPersonalSettingView personalSettingView) {
        this.personalSettingView = personalSettingView;
        userDao = new UserDao();
    }

    /**
     * 修改头像
     *
     * @param imageFile 图片
     */
    public void modifyPortrait(Context context, File imageFile) {

        // imageFile is also used in the success handler to build a Uri, so the view receives the
        // local file alongside the server response.
        Observable.just(imageFile)
                .map(new Func1<File, String>() {

                    @Override
                    public String call(File file) {
                        // A network error during upload is passed on to the error handler, so no
                        // key is stored or sent to the server.
                        try {
                            // The upload is given the "png" type, and the string it returns is
                            // treated as the icon key by the next step.
                            return FileUtils.upload("png", file);
                        } catch (NetworkErrorException e) {
                            LogUtils.e(e.getMessage());
                            throw new RuntimeException(e.getMessage(), e);
                        }
                    }
                })
                .flatMap(new Func1<String, Observable<ResponseObject>>() {
                    @Override
                    public Observable<ResponseObject> call(String iconKey) {
                        // The key is written to the global info, the secure preferences and the
                        // local user record before modifyPortrait is called. These therefore
                        // already hold the new key if the server call then fails.
                        GlobalInfoEDP.getInstance().setIconKey(iconKey);

                        SecuritySPUtils.putString(context, "icon_key", iconKey);
                        SecuritySPUtils.applyValue();
                        userDao.modifyLocalAvatar(GlobalInfoEDP.getInstance().getUserId(), iconKey);
                        return userDao.modifyPortrait(iconKey);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        personalSettingView.showLoading();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                    @Override
                    public void call(ResponseObject success) {
                        personalSettingView.dismissLoading();
                        personalSettingView.showResultForModifyAvatar(success, Uri.fromFile(imageFile));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The loading indicator is also dismissed on errors, including a network
                        // error from the upload that was wrapped in a RuntimeException.
                        personalSettingView.dismissLoading();
                        personalSettingView.showErrorMsg(throwable.getMessage());
                    }
                });
    }

    /**
     * 设置帐号
     *
     * @param account 帐号
     */
    public void setAccount(String account) {
        // The request runs on io, and the result or the bare error message, with no method prefix,
        // is delivered on the main thread.
        userDao.setAccount(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                    @Override
                    public void call(ResponseObject responseObject) {
                        personalSettingView.showResultForSetAccount(responseObject);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        personalSettingView.showErrorMsg(throwable.getMessage());
                    }
                });
    }
}
