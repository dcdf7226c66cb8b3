/*
 * Presenter for binding a phone number. It can request a verification code, bind the number with
 * that code, and check a mobile id. Each result is forwarded unchanged to IBindPhoneView on the
 * main thread, and errors go to showErrorMsg. getIdentifyCode and bindPhone set no subscribeOn, so
 * their upstream work runs on whatever scheduler the DAO observable uses. checkMobile subscribes
 * on io. None of the three passes its subscription to addSubscription.
 */
package com.belvavik.app.edp.presenter;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.dao.idao.ILoginDao;
import com.belvavik.app.edp.dao.idao.IUserDao;
import com.belvavik.app.edp.dao.impl.LoginDao;
import com.belvavik.app.edp.dao.impl.UserDao;
import com.belvavik.app.edp.view.user.iview.IBindPhoneView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 绑定手机功能实现逻辑
 */
public class BindPhonePresenter extends BasePresenterImpl {

    private IBindPhoneView bindPhoneView;
    private IUserDao userDao;
    /**
     * Created in the constructor; checkMobile recreates it if it is null.
     */
    private ILoginDao loginDao;

    public BindPhonePresenter(IBindPhoneView bindPhoneView) {
        this.bindPhoneView = bindPhoneView;
        userDao = new UserDao();
        loginDao = new LoginDao();
    }

    /**
     * codeType and type are passed to the DAO untouched. The presenter applies no meaning to them.
     */
    public void getIdentifyCode(String phoneNumber, int codeType, int type) {
        userDao.getIdentifyCode(phoneNumber, codeType, type)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                    @Override
                    public void call(ResponseObject response) {
                        bindPhoneView.showResultForGetIdentifyCode(response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        bindPhoneView.showErrorMsg(e.getMessage());
                    }
                });
    }

    public void bindPhone(String phoneNumber, String identifyCode) {
        userDao.bindPhone(phoneNumber, identifyCode)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                    @Override
                    public void call(ResponseObject response) {
                        bindPhoneView.showResultForBindPhone(response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        bindPhoneView.showErrorMsg(e.getMessage());
                    }
                });
    }


    public void checkMobile(String id) {
        // The constructor already sets loginDao, so this branch runs only if the field was nulled
        // later.
        if (loginDao==null)
           loginDao = new LoginDao();
        // Unlike the other two requests, this one is explicitly moved to the io scheduler.
        loginDao.checkMobile(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                    @Override
                    public void call(ResponseObject responseObject) {
                        bindPhoneView.showResultForCheckMobile(responseObject);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        bindPhoneView.showErrorMsg(throwable.getMessage());
                    }
                });
    }
}
