/*
 * Robolectric test that runs the create-enterprise fragment end to end against the in-process
 * business server, then checks that the join fragment rejects an empty submission. A user is
 * registered and logged in on the server, and the login reply is saved through LoginDao, so the
 * fragments find stored auth data before they are hosted.
 */
package com.belvavik.app.edp.view.login.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.edp.AppHost;
import com.belvavik.app.edp.AppLogin;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.LoginResult;
import com.belvavik.app.edp.dao.impl.LoginDao;
import com.belvavik.app.edp.view.customerview.InputBlankView;
import com.belvavik.app.edp.view.login.impl.RegisterEnterpriseActivity;
import com.belvavik.app.edp.view.login.impl.RegisterSuccessfullyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BizServer;

/** The create and join steps as fragments, hosted in the enterprise registration screen. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseFragmentsTest {

    /**
     * Starts a new registration activity and adds the fragment with commitNow, so the fragment's
     * view exists as soon as this returns; both tests read getView() right after this call.
     */
    private static RegisterEnterpriseActivity host(Fragment f) {
        RegisterEnterpriseActivity a = Robolectric.setupActivity(RegisterEnterpriseActivity.class);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    @Test
    public void createMakesEnterpriseJoinNeedsName() {
        AppHost.start();
        BizServer s = AppHost.server();
        BizServer.User u = s.addUser("Sun", "86", "13800003001", "abc12345");
        // The server's login reply is turned into JSON and back into the app's LoginResult type,
        // so the saved session has the shape a real login stores.
        new LoginDao().saveAuthData(GsonUtils.Json2Java(BizServer.GSON.toJson(s.login(u)), LoginResult.class), u.phone);

        CreateEnterpriseFragment create = new CreateEnterpriseFragment();
        RegisterEnterpriseActivity a = host(create);
        ((InputBlankView) create.getView().findViewById(R.id.ibv_name_create_ent)).setText("Sun Trade");
        // The industry field's right-hand icon opens a popup; the test waits until its third
        // option reads 金融 before choosing it.
        create.getView().findViewById(R.id.ibv_ins_create_ent).findViewById(R.id.layout_iv_right).performClick();
        assertTrue(AppHost.await(() -> "金融".equals(AppLogin.popupText(R.id.tv_third))));
        AppLogin.popupView(R.id.tv_third).performClick();
        assertEquals("金融", ((InputBlankView) create.getView().findViewById(R.id.ibv_ins_create_ent)).getInputText());
        create.getView().findViewById(R.id.btn_login).performClick();
        assertEquals(RegisterSuccessfullyActivity.class.getName(), AppHost.next(a).getComponent().getClassName());
        BizServer.Company c = s.companies.get(u.company);
        assertEquals("Sun Trade", c.name);
        // Choosing that option must reach the server as industry id "3", and creating the company
        // must also add an entry for it in the server's nodes.
        assertEquals("3", c.industryId);
        assertTrue(s.nodes.containsKey(c.id));

        JoinEnterpriseFragment join = new JoinEnterpriseFragment();
        host(join);
        // Submitting with nothing typed must only produce the empty-name toast.
        join.getView().findViewById(R.id.btn_login).performClick();
        assertEquals("企业名或企业号不能为空！", AppHost.toast());
    }
}
