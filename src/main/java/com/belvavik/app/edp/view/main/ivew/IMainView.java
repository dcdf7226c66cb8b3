/*
 * Main-screen view callbacks: re-login with a check result and message, an unread notice count,
 * and unread-bar visibility.
 */
package com.belvavik.app.edp.view.main.ivew;

import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.CheckLoginBean;

public interface IMainView extends IBaseView {

    void reLogin(CheckLoginBean info, String errorMsg);

    void showUnread(int unReadNotice);

    void showMinePoint(boolean showUnReadBar);
}
