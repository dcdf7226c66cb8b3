/*
 * Checks that LoginDao.savePartUserInfo creates the local user row with defaults on the first
 * login. On a later login it updates the name and icon, keeps the settings the user changed and
 * loads them into GlobalInfoEDP. The user id is set first because UserDaoTest.reopen opens the
 * database for that id. Each reopen makes the following reads come from stored rows.
 */
package com.belvavik.app.edp.dao.impl;

import static org.junit.Assert.assertEquals;

import com.belvavik.app.edp.beans.LoginResult;
import com.belvavik.app.edp.beans.UserInfo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.greendao.UserInfoDao;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login's user record: defaults on first login, stored settings loaded on later ones. */
@RunWith(RobolectricTestRunner.class)
public class LoginDaoTest {

    @After
    public void tearDown() {
        // Closes the database so the next test does not go on with this session.
        GreenDaoHelper.closeDatabase();
    }

    @Test
    public void firstLoginStoresDefaultsAndLaterLoginKeepsSettings() {
        GlobalInfoEDP.getInstance().setUserId("u3");
        LoginDao dao = new LoginDao();
        dao.savePartUserInfo(new Gson().fromJson("{userId:'u3',userName:'Li',icon:'i1'}", LoginResult.class));
        UserInfoDao infoDao = GreenDaoHelper.getDaoSession().getUserInfoDao();
        UserInfo info = infoDao.load("u3");
        // A new row starts with WifiOnly at 1; the test then turns it and AlertMessage to 0
        // directly in the table.
        assertEquals(1, info.getWifiOnly());
        info.setWifiOnly(0);
        info.setAlertMessage(0);
        infoDao.update(info);
        UserDaoTest.reopen();

        dao.savePartUserInfo(new Gson().fromJson("{userId:'u3',userName:'Li Lei',icon:'i2'}", LoginResult.class));
        // The second login loads the stored 0 values into GlobalInfoEDP; preview was never changed
        // and reads 1.
        assertEquals(0, GlobalInfoEDP.getWifiOnly());
        assertEquals(0, GlobalInfoEDP.getNotification());
        assertEquals(1, GlobalInfoEDP.getPreview());
        UserDaoTest.reopen();
        info = GreenDaoHelper.getDaoSession().getUserInfoDao().load("u3");
        // Name and icon follow the new login result, while WifiOnly keeps the stored 0.
        assertEquals("Li Lei", info.getRealName());
        assertEquals("i2", info.getIcon());
        assertEquals(0, info.getWifiOnly());
    }
}
