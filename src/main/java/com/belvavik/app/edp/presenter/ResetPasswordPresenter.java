/*
 * Sends either a login-password change or an approval-password change through UserDao, then passes
 * the response or the error message to one IResetPasswordView. Neither method checks success
 * itself; the view interprets the ResponseObject through the shared showResetResult callback.
 */
package com.belvavik.app.edp.presenter;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.dao.idao.IUserDao;
import com.belvavik.app.edp.dao.impl.UserDao;
import com.belvavik.app.edp.view.user.iview.IResetPasswordView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class ResetPasswordPresenter extends BasePresenterImpl {

    private IResetPasswordView resetPasswordView;
    private IUserDao userDao;

    public ResetPasswordPresenter(IResetPasswordView resetPasswordView) {
        this.resetPasswordView = resetPasswordView;
        userDao = new UserDao();
    }

    /**
     * Sends the old and new password. No io subscribeOn is set here, so subscription happens on
     * the main thread and the request runs on whatever thread the DAO's Observable uses; results
     * are observed on the main thread.
     */
    public void resetPassword(String mOldPassword, String mNewPassword) {
        userDao.resetPassword(mOldPassword,mNewPassword)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                               @Override
                               public void call(ResponseObject responseObject) {
                                   resetPasswordView.showResetResult(responseObject);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                resetPasswordView.showErrorMsg(throwable.getMessage());

                            }
                        });
    }

    /**
     * Sends the new and confirm passwords plus the fixed third argument "0" unchanged. Only
     * observeOn is set, so both outcomes reach the view on the main thread through the same
     * showResetResult and showErrorMsg pair as resetPassword.
     */
    public void changeApprovalPassword(String newPassword, String confirmPassword){
        userDao.resetApprovalPassword(newPassword, confirmPassword, "0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                               @Override
                               public void call(ResponseObject responseObject) {
                                   resetPasswordView.showResetResult(responseObject);
                               }
                           },
                         new Action1<Throwable>() {
                             @Override
                             public void call(Throwable throwable) {
                                 resetPasswordView.showErrorMsg(throwable.getMessage());
                             }
                         });
    }
}
