/*
 * Presenter for the user settings screen. Local switches go straight to IUserDao on the caller's
 * thread. The language change runs on the io scheduler, and its result comes back on the main
 * thread to the view.
 */
package com.belvavik.app.edp.presenter;

import android.content.Context;

import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.dao.idao.IUserDao;
import com.belvavik.app.edp.dao.impl.UserDao;
import com.belvavik.app.edp.view.user.iview.IUserSettingView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Saves the user's settings: the local switches (wifi_only, preview, notification) and the
 * language, whose result goes to an IUserSettingView.
 */
public class UserSettingPresenter extends BasePresenterImpl {

    private IBaseView view;
    private IUserDao userDao;

    public UserSettingPresenter(IBaseView view) {
        this.view = view;
        userDao = new UserDao();
    }

    /**
     * Synchronous; nothing is reported back to the view.
     */
    public void updateLocalSetting(String key, int value) {
        userDao.updateLocalSetting(key, value);
    }

    /**
     * position 0 is simplified Chinese, 1 English; the view gets 1 on success.
     */
    public void updateLanguageSetting(Context context, int position) {
        // An error maps to result 0. The subscription is kept, so unsubscrible cancels a pending
        // change.
        addSubscription(userDao.updateLanguage(context, position)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showResult, e -> showResult(0)));
    }

    private void showResult(int result) {
        // Views that aren't an IUserSettingView get no result.
        if (view instanceof IUserSettingView) {
            ((IUserSettingView) view).showSettingResult(result);
        }
    }
}
