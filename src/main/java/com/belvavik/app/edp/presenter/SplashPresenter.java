/*
 * Decides at startup whether to open the login screen or the main screen. A saved token and user
 * id send the user to main after their stored settings are copied into GlobalInfoEDP; otherwise
 * the user goes to login. destroy clears both fields, so onCheckAuthFile must be called before it.
 */
package com.belvavik.app.edp.presenter;

import android.text.TextUtils;

import com.belvavik.app.edp.beans.UserInfo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.dao.idao.IUserDao;
import com.belvavik.app.edp.dao.impl.UserDao;
import com.belvavik.app.edp.view.main.ivew.ISplashView;

/**
 * 启动管理器
 */
public class SplashPresenter extends BasePresenterImpl {

    private IUserDao userDao;
    private ISplashView splashView;


    public SplashPresenter(ISplashView splashView) {

        this.userDao = new UserDao();
        this.splashView = splashView;
    }


    public void onCheckAuthFile() {

        // If either the token or the user id is missing, the view is redirected with -1 and no
        // settings are loaded.
        if(TextUtils.isEmpty(GlobalInfoEDP.getInstance().getToken()) || TextUtils.isEmpty(GlobalInfoEDP.getInstance().getUserId())) {

            this.splashView.redirectToLoginOrMain(-1);
        }else {

            // Settings are read for the current user id before redirecting. Without a local
            // record, the global settings are left as they are and the redirect still uses 1.
            UserInfo userInfo = this.userDao.queryLocalSetting(GlobalInfoEDP.getInstance().getUserId());
            if(userInfo != null) {
                GlobalInfoEDP.setWifiOnly(userInfo.getWifiOnly());
                GlobalInfoEDP.setPreview(userInfo.getLandscapse());
                GlobalInfoEDP.setNotification(userInfo.getAlertMessage());
            }
            this.splashView.redirectToLoginOrMain(1);
        }
    }


    /**
     * Clears both references. Calling onCheckAuthFile after this would dereference null.
     */
    public void destroy() {

        this.userDao = null;
        this.splashView = null;
    }
}
