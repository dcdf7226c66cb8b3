/*
 * Walks registration from the login screen. The account screen asks the server for an SMS code; a
 * wrong code is refused, and the right one leads to the enterprise screen. Creating the enterprise
 * is then checked in the server's tables. A second test shows that an already registered phone
 * gets no code. Each test restarts the fake server through AppHost.start.
 */
package com.belvavik.app.edp.view.login.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.belvavik.app.edp.AppHost;
import com.belvavik.app.edp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BizServer;

/** Registration from the login screen: account with an SMS code, then an enterprise. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {
    private BizServer s;

    @Before
    public void setUp() {
        AppHost.start();
        s = AppHost.server();
    }

    private RegisterAccountActivity openRegister() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        AppHost.click(login, R.id.tv_register_now_login);
        // Builds the account screen from the intent the login screen started, keeping its extras.
        return Robolectric.buildActivity(RegisterAccountActivity.class, AppHost.next(login)).setup().get();
    }

    private static void getCode(RegisterAccountActivity reg, String phone) {
        reg.mName.setText("Zhao");
        reg.mPhone.setText(phone);
        // Name and phone are filled first; the get-code button inside the code field then sends
        // the request.
        reg.mIdentifyCode.findViewById(R.id.cusview_tv_get_checkcode).performClick();
    }

    @Test
    public void registersAccountThenCreatesEnterprise() {
        String phone = "13800002001";
        RegisterAccountActivity reg = openRegister();
        getCode(reg, phone);
        assertTrue(AppHost.await(() -> s.verifyCode(phone) != null));
        String code = s.verifyCode(phone);
        // The wrong code differs only in its first digit: a leading 1 becomes 2 and anything else
        // becomes 1. So 4821 gives 1821, and 1821 gives 2821.
        reg.mIdentifyCode.setText((code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        reg.mPsw.setText("abc12345");
        AppHost.click(reg, R.id.btn_login);
        assertTrue(AppHost.await(() -> "验证码错误".equals(AppHost.toast())));
        reg.mIdentifyCode.setText(code);
        AppHost.click(reg, R.id.btn_login);
        Intent next = AppHost.next(reg);
        assertEquals(RegisterEnterpriseActivity.class.getName(), next.getComponent().getClassName());

        RegisterEnterpriseActivity ent = Robolectric.buildActivity(RegisterEnterpriseActivity.class, next).setup().get();
        TextView industry = ent.findViewById(R.id.spinner_create_ent);
        // The industry field fills asynchronously with the server's first industry. It is never
        // changed, so that industry is what gets submitted.
        assertTrue(AppHost.await(() -> s.industries.get(0).get("name").equals(industry.getText().toString())));
        AppHost.type(ent, R.id.ibv_name_create_ent, "Zhao Tech");
        AppHost.click(ent, R.id.btn_login);
        Intent done = AppHost.next(ent);
        assertEquals(RegisterSuccessfullyActivity.class.getName(), done.getComponent().getClassName());
        BizServer.Company c = s.companies.values().stream().filter(x -> x.name.equals("Zhao Tech")).findFirst().get();
        // The registering user is the company's admin, and the first industry's id is stored on
        // it.
        assertEquals(s.userByPhone("86", phone).id, c.adminId);
        assertEquals(s.industries.get(0).get("id"), c.industryId);
        assertTrue(s.nodes.containsKey(c.id));
        // The success screen only has to set up without throwing.
        Robolectric.buildActivity(RegisterSuccessfullyActivity.class, done).setup();
    }

    @Test
    public void registeredPhoneGetsNoCode() {
        String phone = "13800002002";
        s.addUser("Qian", "86", phone, "abc12345");
        RegisterAccountActivity reg = openRegister();
        getCode(reg, phone);
        // For a registered phone the screen shows the echo toast, and the server never issues a
        // code.
        assertTrue(AppHost.await(() -> reg.getString(R.string.regaccountacitivity_reg_echo).equals(AppHost.toast())));
        assertNull(s.verifyCode(phone));
    }
}
