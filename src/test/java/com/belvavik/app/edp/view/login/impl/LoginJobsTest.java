/*
 * Robolectric tests of the sign-in paths against the business server returned by
 * AppLogin.pointApp: password, SMS code, international number, one-key trial account, password
 * reset, choosing between enterprises and confirming a scanned web login. Each test gets a new
 * user and a company created with that user, so most paths end at the enterprise licence check.
 * There licenceRefused waits for the refusal popup and checks that a token was stored but no
 * company was entered. The zbar shadow lets the scan screen load without the native library, and
 * the After hook stops the main screen's background work between tests.
 */
package com.belvavik.app.edp.view.login.impl;

import static com.belvavik.app.edp.AppHost.type;
import static com.belvavik.app.edp.AppLogin.next;
import static com.belvavik.app.edp.AppLogin.popupText;
import static com.belvavik.app.edp.AppLogin.popupView;
import static com.belvavik.app.edp.AppLogin.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.AppLogin;
import com.belvavik.app.edp.AppHost;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.view.ScanActivity;
import com.belvavik.app.edp.view.customerview.CodeBitmap;
import com.belvavik.app.edp.view.customerview.ecogallery.EcoGallery;
import com.belvavik.app.edp.view.main.impl.MainActivity;
import com.yanzhenjie.zbar.ImageScanner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import server.BizServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoginJobsTest.NoNativeZbar.class)
public class LoginJobsTest {
    /** The host has no zbar native library: the scanner's decoder loads none and the scanned text is handed over as the decoder would. */
    @Implements(ImageScanner.class)
    public static class NoNativeZbar {
        /**
         * An empty static initializer keeps ImageScanner from loading its native library when the
         * class is first used.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    private BizServer server;
    private BizServer.User user;
    private BizServer.Company company;

    @Before
    public void setUp() {
        server = AppLogin.pointApp();
        // The phone number is built from the current user count, so each test's account differs on
        // the shared server; with 5 users it is 13971000005.
        String phone = "1397" + (1000000 + server.users.size());
        user = server.addUser("Wang", "86", phone, "pw1");
        // The user is passed to addCompany, and the tests expect the administrator's licence text
        // for this user.
        company = server.addCompany("Co" + phone, "1", user);
    }

    @After
    public void endMainScreen() {
        AppHost.endMainScreen(); // the session check and the message manager would go on into later tests
    }

    /** Signed in as who, the enterprise's licence check refuses with the text; no enterprise is entered. */
    private static void licenceRefused(BizServer.User who, String text) {
        until("licence refused: " + text, () -> text.equals(popupText(R.id.tv_show_content)));
        // A stored token together with an empty company id shows that the session was set up but
        // no enterprise was entered.
        assertEquals(who.token, GlobalInfoEDP.getInstance().getToken());
        assertTrue(TextUtils.isEmpty(GlobalInfoEDP.getInstance().getCompanyId()));
    }

    @Test
    public void accountAndPasswordSignInMeetsTheAdminsLicenceTextAfterWrongPasswordIsRefused() {
        LoginActivity login = logIn("wrong");
        // The wrong password must be refused first; the correct one is then typed into the same
        // screen, so the login activity is reused.
        until("refusal", () -> "账号或密码错误".equals(popupText(R.id.tv_show_extra)));

        type(login, R.id.ibv_psw_login, "pw1");
        login.findViewById(R.id.btn_login).performClick();
        licenceRefused(user, login.getString(R.string.company_license_expired_manager));
    }

    @Test
    public void smsCodeSignInMeetsAMembersLicenceText() {
        // The member's number keeps the user's suffix with another prefix, so it is unique per
        // test; the expected text names the company's first user.
        BizServer.User member = server.addUser("Li", "86", "1396" + user.phone.substring(4), "pw1");
        server.join(company.id, member.id);
        MessageLoginActivity sms = Robolectric.buildActivity(MessageLoginActivity.class).setup().get();
        type(sms, R.id.ibv_phone_mlogin, member.phone);
        sms.findViewById(R.id.ibv_checkcode_mlogin).findViewById(R.id.cusview_tv_get_checkcode).performClick();
        // The code is read from the server once the get-code click has reached it, then typed in
        // as a user would.
        until("code", () -> server.verifyCode(member.phone) != null);
        type(sms, R.id.ibv_checkcode_mlogin, server.verifyCode(member.phone));
        sms.findViewById(R.id.btn_login).performClick();
        licenceRefused(member, sms.getString(R.string.company_license_expired, "Wang"));
    }

    /** The international sign-in goes to the main screen without choosing an enterprise (no enterprise check on this path). */
    @Test
    public void internationalNumberLogsInWithChosenCountry() {
        InterPhoneLoginActivity inter = Robolectric.buildActivity(InterPhoneLoginActivity.class).setup().get();
        inter.findViewById(R.id.ibv_account_ilogin).findViewById(R.id.layout_iv_right).performClick();
        CountrySelectorActivity countries = next(inter, CountrySelectorActivity.class);
        RecyclerView list = countries.findViewById(R.id.rv_country_selector);
        // The list is measured and laid out by hand so its child rows exist and the second row can
        // be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.getChildAt(1).performClick();
        ShadowActivity shadow = Shadows.shadowOf(countries);
        // The selector's result code and intent are taken from its shadow and handed back to the
        // login screen explicitly.
        Shadows.shadowOf(inter).receiveResult(countries.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        // The chosen country text is split on '+', and the part after it becomes the user's nation
        // on the server, so the server finds the user under that code; "name+86" would give "86".
        user.nation = shadow.getResultIntent().getStringExtra("country").split("\\+")[1];
        type(inter, R.id.ibv_phone_ilogin, user.phone);
        type(inter, R.id.ibv_psw_ilogin, "pw1");
        inter.findViewById(R.id.btn_login).performClick();
        next(inter, MainActivity.class);
        assertEquals(user.token, GlobalInfoEDP.getInstance().getToken());
        assertTrue(TextUtils.isEmpty(GlobalInfoEDP.getInstance().getCompanyId()));
    }

    @Test
    public void oneKeyLoginCreatesExperienceAccount() {
        // the screen's own entry: a "number taken" answer opens the name-and-number dialog whose submit is the one-key path
        String phone = "137" + user.phone.substring(3);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ResponseObject<Object> taken = new ResponseObject<>();
        // Code 000000 is passed to the mobile-check callback as the number-taken answer, which
        // opens the dialog.
        taken.setCode("000000");
        login.showResultForCheckMobile(taken);
        ((EditText) popupView(R.id.et_name)).setText("Trial Co");
        ((EditText) popupView(R.id.et_phone)).setText(phone);
        popupView(R.id.negativeButton).performClick();
        // The account exists only once the dialog's submit has reached the server, so the test
        // polls for it before checking the licence refusal.
        until("account", () -> server.userByPhone("86", phone) != null);
        licenceRefused(server.userByPhone("86", phone), login.getString(R.string.company_license_expired_manager));
    }

    private LoginActivity logIn(String password) {
        return AppLogin.logIn(user.phone, password);
    }

    @Test
    public void forgottenPasswordIsResetThenLogsIn() {
        List<okhttp3.Request> sent = new CopyOnWriteArrayList<>();
        // The interceptor records every request sent through OkGo's client, so the end of the test
        // can inspect their paths and query parameters.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder()
                .addInterceptor(c -> { sent.add(c.request()); return c.proceed(c.request()); }).build());
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.ibv_state0_forget_psw, user.phone);
        // The picture code is read from the CodeBitmap singleton, the same object the screen draws
        // from.
        type(forget, R.id.ibv_state1_forget_psw, CodeBitmap.getInstance().getCode());
        forget.findViewById(R.id.btn_login).performClick();
        until("code", () -> server.verifyCode(user.phone) != null);
        until("step 2", () -> forget.findViewById(R.id.ibv_state2_forget_psw).getVisibility() == View.VISIBLE);
        type(forget, R.id.ibv_state2_forget_psw, server.verifyCode(user.phone));
        forget.findViewById(R.id.btn_login).performClick();
        until("step 3", () -> forget.findViewById(R.id.ibv_state3_forget_psw).getVisibility() == View.VISIBLE);
        type(forget, R.id.ibv_state3_forget_psw, "newpass88");
        forget.findViewById(R.id.btn_login).performClick();
        next(forget, ResetPswSuccessfullyActivity.class);
        // The reset must change the password stored on the server's user record, and the new
        // password must then sign in.
        assertEquals("newpass88", user.password);
        licenceRefused(user, logIn("newpass88").getString(R.string.company_license_expired_manager));
        // both passwords went in a request's body, not in its address
        assertTrue(sent.stream().anyMatch(r -> r.url().encodedPath().endsWith("new-login.do")));
        assertTrue(sent.stream().noneMatch(r -> r.url().queryParameter("password") != null));
    }

    /** With two enterprises the sign-in lists them with the admin's text; choosing the other one meets a member's text. */
    @Test
    public void secondEnterpriseIsChosenOnChangeEnterprise() {
        // The second company is created with another user, and this user is only added to it, so
        // choosing it should show the member text naming that other user.
        BizServer.Company other = server.addCompany("Other" + user.phone, "2", server.addUser("Zhao", "86", "136" + user.phone.substring(3), "x"));
        server.join(other.id, user.id);
        ChangeEnterpriseActivity change = next(logIn("pw1"), ChangeEnterpriseActivity.class);
        // The gallery adapter is polled until both enterprises are listed.
        until("list", () -> ((EcoGallery) change.findViewById(R.id.gallery)).getAdapter().getCount() == 2);
        AppLogin.changeShows(change, change.getString(R.string.company_license_expired_manager));
        change.findViewById(R.id.next).performClick();
        // Idling the main looper lets the gallery move to the next enterprise before the login
        // button is pressed.
        ShadowLooper.idleMainLooper();
        change.findViewById(R.id.btn_login).performClick();
        AppLogin.changeShows(change, change.getString(R.string.company_license_expired, "Zhao"));
        assertTrue(TextUtils.isEmpty(GlobalInfoEDP.getInstance().getCompanyId()));
        // No screen may be started: the refusal keeps the user on the chooser.
        assertNull(Shadows.shadowOf(change).getNextStartedActivity());
    }

    @Test
    public void scannedWebCodeIsConfirmed() {
        AppLogin.enter(user, company);
        String icode = server.newWebLogin();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // The scan result is passed in directly as the decoder would report it; its icode
        // parameter carries the code the server issued for the pending web login.
        scan.onScanResult("https://web.example/login?type=login&icode=" + icode);
        WebLoginActivity web = next(scan, WebLoginActivity.class);
        web.findViewById(R.id.btn_login).performClick();
        until("confirmed", web::isFinishing);
        // The server maps the icode to the user who confirmed it.
        assertEquals(user.id, server.webLogins.get(icode));
    }
}
