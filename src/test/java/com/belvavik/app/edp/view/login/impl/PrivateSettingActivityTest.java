/*
 * Opens the private server settings from the login screen and saves custom servers twice. The
 * first save, missing the file server, is refused and leaves the release channel. The second save
 * points the URL constants, and so real requests, at the fake server.
 */
package com.belvavik.app.edp.view.login.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.AppHost;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.dao.impl.LoginDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivateSettingActivityTest {

    @Test
    public void customServersAreRequiredThenUsed() {
        AppHost.reset();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        AppHost.click(login, R.id.setting);
        // The intent the login screen started builds the settings screen, so it carries the same
        // extras.
        Intent next = AppHost.next(login);
        PrivateSettingActivity s = Robolectric.buildActivity(PrivateSettingActivity.class, next).setup().get();
        String url = AppHost.server().baseUrl();
        s.checkbox.setChecked(true);
        s.userServer.setText(url + "/mobileapp");
        s.certificationServer.setText(url);
        s.apiServer.setText(url + "/icon_service?trxCode=");
        AppHost.click(s, R.id.btn_save);
        // With no file server the save is refused with the toast, and the channel stays release.
        assertEquals(s.getString(R.string.tips_input_file), AppHost.toast());
        assertEquals(UrlConstants.RELEASE_CHANNEL, UrlConstants.getChannel());

        s.fileServer.setText(url);
        AppHost.click(s, R.id.btn_save);
        assertEquals(s.getString(R.string.save_success), AppHost.toast());
        // The login URL is the user server plus the login path, so the app's requests now reach
        // the fake server.
        assertEquals(url + "/mobileapp/new-login.do", UrlConstants.getInstance().getURL_LOGIN());
        assertEquals(url + "/icon_service?trxCode=", UrlConstants.getInstance().getBASE_URL_BIZ());
        assertTrue(UrlConstants.getBASE_FILE_DOMAIN().startsWith(url));
        // A real request through LoginDao, blocked until its first answer, must be answered by the
        // fake server with its message for this number.
        ResponseObject answer = new LoginDao().checkMobile("13800001002").toBlocking().first();
        assertEquals("该手机号未注册", answer.getMsg());
    }
}
