/*
 * Drives the app's sign-in under Robolectric against the business-server replacement. pointApp
 * starts the host and grants runtime permissions, logIn fills in and sends the login screen, and
 * enter writes a signed-in session straight into the app's stores. until, changeShows and next all
 * poll through AppHost.await, so a wait that never ends fails with a "timed out waiting for"
 * message instead of hanging. popupView and popupText read the newest dialog or popup window. The
 * host must be started, by pointApp or AppHost.start, before any other step, because each step
 * reads AppHost.server() or the application.
 */
package com.belvavik.app.edp;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.common.utils.SecuritySPUtils;
import com.belvavik.app.edp.beans.LoginResult;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.dao.impl.LoginDao;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.model.HttpHeaders;
import com.belvavik.app.edp.view.login.impl.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.BizServer;

/** Sign-in steps on top of AppHost: permissions granted, screens followed by class, popups read. */
public final class AppLogin {

    /**
     * Holds static helpers only, so no instances are made.
     */
    private AppLogin() {
    }

    /** AppHost's start, with the permissions that the sign-in and scan screens ask for granted. */
    public static BizServer pointApp() {
        AppHost.start();
        // The permissions are granted on the shadow application before any screen is built, so
        // permission checks on the sign-in and scan screens pass without a prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return AppHost.server();
    }

    /**
     * The session that a passed sign-in and licence check leave, stored as LoginActivity's success path stores it
     * (the replacement refuses every licence, so a job inside an enterprise begins here); then open MainActivity or
     * the screen the job starts from.
     */
    public static void enter(BizServer.User u, BizServer.Company c) {
        // The server's login answer goes through BizServer's Gson to JSON and back through the
        // app's GsonUtils, so the LoginResult has the shape the app's own parser gives it.
        LoginResult login = GsonUtils.Json2Java(BizServer.GSON.toJson(AppHost.server().login(u)), LoginResult.class);
        LoginDao dao = new LoginDao();
        dao.saveAuthData(login, u.phone);
        // initDatabase takes the user id, so each signed-in user gets a database of their own (see
        // GreenDaoHelperTest); it runs after the auth data is saved and before the user info is
        // saved.
        GreenDaoHelper.initDatabase(u.id);
        dao.savePartUserInfo(login);
        // Reads the token back from secure preferences and polls until it equals u.token, which
        // covers a write that lands late; the wait fails if the two never match.
        until("session saved", () -> u.token.equals(SecuritySPUtils.getString(RuntimeEnvironment.getApplication(), "token")));
        // c.members maps a user id to its employee id, so a user outside the company gives null
        // here.
        String emp = c.members.get(u.id);
        HttpHeaders headers = new HttpHeaders();
        headers.put("userId", u.id);
        headers.put("teamId", c.id);
        headers.put("empId", emp);
        // These three common headers go on later OkGo requests, so the server sees them as coming
        // from this user in company c.
        OkGo.getInstance().addCommonHeaders(headers);
        SecuritySPUtils.putString(RuntimeEnvironment.getApplication(), "company_name", c.name);
        SecuritySPUtils.putString(RuntimeEnvironment.getApplication(), "company_id", c.id);
        SecuritySPUtils.putString(RuntimeEnvironment.getApplication(), "empId", emp);
        SecuritySPUtils.applyValue();
        // The in-memory GlobalInfoEDP gets the same company and employee as the preferences, so
        // code that reads either source agrees.
        GlobalInfoEDP.getInstance().setCompanyId(c.id);
        GlobalInfoEDP.getInstance().setCompanyName(c.name);
        GlobalInfoEDP.getInstance().setEmpId(emp);
    }

    /** Fills in and sends the login screen; the screen is returned while the sign-in goes on. */
    public static LoginActivity logIn(String account, String password) {
        // setup() takes the activity through create, start and resume, so its input views exist
        // before typing.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHost.type(login, R.id.ibv_account_login, account);
        AppHost.type(login, R.id.ibv_psw_login, password);
        // Returns right after the click while the sign-in request is still under way; the caller
        // waits for the outcome, for example with next.
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /**
     * AppHost.await polls the supplier, so the supplier must be cheap and safe to call many times;
     * a false result fails with "timed out waiting for" plus what.
     */
    public static void until(String what, BooleanSupplier done) {
        assertTrue("timed out waiting for " + what, AppHost.await(done));
    }

    /** Waits for the change-enterprise screen to show the text (a given text shows half a second after its list came). */
    public static void changeShows(Activity change, String text) {
        TextView error = change.findViewById(R.id.error);
        until(text, () -> {
            // Each poll moves the main looper 500 ms forward, which is how the half-second delay
            // before the text passes.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            // contentEquals compares the CharSequence from getText as it is, without first
            // building a String.
            return text.contentEquals(error.getText());
        });
    }

    /** Waits for the activity to start a screen of the given class and builds it. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        // A one-element array serves as a holder, because the lambda can only write through an
        // effectively final variable.
        Intent[] seen = new Intent[1];
        until(screen.getSimpleName(), () -> {
            // Each poll drains every started intent: intents for other classes are dropped, and if
            // several match, the last one wins.
            for (Intent i; (i = Shadows.shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) seen[0] = i;
            }
            return seen[0] != null;
        });
        // The screen is built with the very intent the app started, so its extras reach the new
        // activity.
        return Robolectric.buildActivity(screen, seen[0]).setup().get();
    }

    /** The view with the given id in the latest showing dialog, else in the latest popup window. */
    public static View popupView(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog is ignored, so an old closed dialog cannot hide a newer popup window.
        View v = d == null || !d.isShowing() ? null : d.findViewById(id);
        PopupWindow p = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup window is searched only when the dialog gave no view; with neither, the result
        // is null.
        return v != null || p == null ? v : p.getContentView().findViewById(id);
    }

    public static String popupText(int id) {
        View v = popupView(id);
        // Null when there is no view with that id or the view is not a TextView.
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }
}
