/*
 * Presenter for the About screen that fetches service information and checks for a newer app
 * version through the user DAO. Both requests follow one pattern: subscribe and observe on the
 * main thread, then dismiss the loading indicator on success or failure before showing the result
 * or the error message.
 */
package com.belvavik.app.edp.presenter;

import com.belvavik.app.edp.beans.ServiceInfo;
import com.belvavik.app.edp.beans.Version;
import com.belvavik.app.edp.dao.idao.IUserDao;
import com.belvavik.app.edp.dao.impl.UserDao;
import com.belvavik.app.edp.view.user.iview.IAboutView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class AboutPresenter extends BasePresenterImpl {

    private IAboutView aboutView;
    private IUserDao   userDao;

    public AboutPresenter(IAboutView aboutView) {
        this.aboutView = aboutView;
        this.userDao = new UserDao();
    }

    /**
     * 获取服务信息
     */
    public void getServiceInfo() {
        // The subscribe hook does nothing here, so unlike checkVersion no loading indicator is
        // shown when this request starts.
        Action0 onSubscribeAction = new Action0() {
            @Override
            public void call() {
            }
        };
        userDao.getServiceInfo()
                .doOnSubscribe(onSubscribeAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ServiceInfo>() {
                    @Override
                    public void call(ServiceInfo serviceInfo) {
                        aboutView.dismissLoading();
                        aboutView.showServiceInfo(serviceInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        aboutView.dismissLoading();
                        aboutView.showErrorMsg(throwable.getMessage());
                    }
                });
    }

    /**
     * 检查新版本
     *
     * @param currentVersion 当前版本
     */
    public void checkVersion(String currentVersion) {
        Action0 onSubscribeAction = new Action0() {
            @Override
            public void call() {
                // Runs when the subscription starts, so the indicator appears before the version
                // request is made.
                aboutView.showLoading();
            }
        };
        userDao.checkVersion(currentVersion)
                .doOnSubscribe(onSubscribeAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Version>() {
                    @Override
                    public void call(Version version) {
                        // The indicator is dismissed before the version is shown, as in the error
                        // path below, so it goes away however the request ends.
                        aboutView.dismissLoading();
                        aboutView.showVersionResult(version);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        aboutView.dismissLoading();
                        aboutView.showErrorMsg(throwable.getMessage());
                    }
                });
    }
}
