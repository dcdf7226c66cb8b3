/*
 * Splash view callback whose status code picks login or main.
 */
package com.belvavik.app.edp.view.main.ivew;

import com.belvavik.app.edp.base.IBaseView;

public interface ISplashView extends IBaseView {

    void redirectToLoginOrMain(int statusCode);
}
