/*
 * Drives the profile tab and the screens reached from it through Robolectric, against a BizServer
 * that AppLogin.pointApp wires into the app, plus one document-sharing case built on DocsHost.
 * Each test starts from setUp's fresh user and company, signs in with signIn, then walks screens
 * through clicks, started intents and delivered results, polling with until because answers arrive
 * asynchronously. The About and feedback tests first call gateway(), which binds a second TLS
 * listener once per class and shares it through a static field until stopGateway. The helpers
 * shows, list, multi and imageIn search view trees depth-first, and tap spaces clicks past the
 * screens' debounce.
 */
package com.belvavik.app.edp.view.user;

import static com.belvavik.app.edp.AppLogin.next;
import static com.belvavik.app.edp.AppLogin.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belvavik.app.edp.AppHost;
import com.belvavik.app.edp.AppLogin;
import com.belvavik.app.edp.DocsHost;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.Version;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.dao.impl.UserDao;
import com.belvavik.app.edp.presenter.SystemDownloadPresenter;
import com.belvavik.app.edp.utils.JSInvoke;
import com.belvavik.app.edp.view.WebViewActivity;
import com.belvavik.app.edp.view.feedback.CustomerServiceActivity;
import com.belvavik.app.edp.view.feedback.FeedbackActivity;
import com.belvavik.app.edp.view.feedback.FeedbackHistoryActivity;
import com.belvavik.app.edp.view.login.impl.LoginActivity;
import com.belvavik.app.edp.view.main.impl.MainActivity;
import com.belvavik.app.edp.view.user.impl.AboutActivity;
import com.belvavik.app.edp.view.user.impl.BarcodeActivity;
import com.belvavik.app.edp.view.user.impl.BindPhoneActivity;
import com.belvavik.app.edp.view.user.impl.CacheActivity;
import com.belvavik.app.edp.view.user.impl.LanguageSettingActivity;
import com.belvavik.app.edp.view.user.impl.MyEnterpriseActivity;
import com.belvavik.app.edp.view.user.impl.MyEnterpriseDetailActivity;
import com.belvavik.app.edp.view.user.impl.PrivatePolicyActivity;
import com.belvavik.app.edp.view.user.impl.ResetPasswordActivity;
import com.belvavik.app.edp.view.user.impl.SafetyActivity;
import com.belvavik.app.edp.view.user.impl.SetAccountActivity;
import com.belvavik.app.edp.view.user.impl.SettingsActivity;
import com.belvavik.app.edp.view.user.impl.UserInfoActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.BizServer;

/**
 * The "me" pages, settings, about, feedback and the web pages, signed in against the business-API replacement.
 * About and feedback reach the gateway host: the replacement also listens on 127.0.0.1:443 (TLS) while they run.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MeJobsTest {
    /**
     * One listener for the whole class: created by the first test that calls gateway(), reused by
     * later ones, stopped only in stopGateway.
     */
    private static com.sun.net.httpserver.HttpServer gateway;
    private BizServer server;
    /**
     * Recreated in setUp for every test, so no test sees another's password, phone or account
     * changes.
     */
    private BizServer.User user;
    private BizServer.Company home;
    private MainActivity main;

    @Before
    public void setUp() {
        // pointApp hands back the server the app now talks to; its user list keeps growing across
        // tests, which setUp relies on for unique phones.
        server = AppLogin.pointApp();
        // The phone is derived from the current user count so each test gets a new number: with 3
        // users already present it is "1398" + 1000003 = "13981000003".
        String phone = "1398" + (1000000 + server.users.size());
        user = server.addUser("Sun", "86", phone, "pw123456");
        // The company name embeds the same phone, so names stay unique too; the user passed last
        // is its owner.
        home = server.addCompany("丙" + phone, "1", user);
    }

    @After
    public void endMainScreen() {
        AppHost.endMainScreen(); // the session check and the message manager would go on into later tests
        server.latestVersion = null; // else the next main screen's version check pops the offer over its job
    }

    @AfterClass
    public static void stopGateway() {
        // Stays null when no test in the run needed the TLS listener, so there is nothing to stop.
        if (gateway != null) gateway.stop(0);
    }

    /** The replacement on the gateway host's port, TLS with a certificate made here; waits while another run holds 443. */
    private static void gateway() throws Exception {
        // Called by several tests; after the first success the existing listener is reused and no
        // new key is made.
        if (gateway != null) return;
        // The keystore lives in a fresh temporary folder, so parallel or repeated runs never
        // overwrite each other's file.
        File ks = new File(Files.createTempDirectory("gw").toFile(), "gw.p12");
        // keytool from the running JDK makes a self-signed RSA key pair valid for two days, with
        // one password for both the store and the key, which the load and init calls below must
        // repeat.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "gw",
                "-keyalg", "RSA", "-dname", "CN=gateway.acmesoft.example", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", ks.getPath(), "-storepass", "secret1", "-keypass", "secret1").start();
        // A non-zero exit means no keystore was written; failing here avoids a confusing load
        // error on the next lines.
        assertEquals(0, p.waitFor());
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(ks)) {
            store.load(in, "secret1".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(store, "secret1".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Only key managers are given: the listener presents its own certificate and asks clients
        // for none, so no trust managers are needed.
        ssl.init(kmf.getKeyManagers(), null, null);
        // Retries binding port 443 every two seconds while another process holds it; the check i >
        // 120 throws on the 122nd failure, after about four minutes of waiting.
        for (int i = 0; gateway == null; i++) {
            try {
                gateway = AppHost.server().listen(new InetSocketAddress("127.0.0.1", 443), ssl);
            } catch (BindException e) {
                if (i > 120) throw e;
                Thread.sleep(2000);
            }
        }
    }

    private void signIn() {
        // The session has to be in place before MainActivity is built, because setup() runs its
        // create, start and resume straight away.
        AppLogin.enter(user, home);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View me() {
        // Switches to the profile tab and fails at once if the fragment tagged "me" is missing or
        // hidden, so callers can use the returned view without null checks.
        DocsHost.click(main.findViewById(R.id.rb_me));
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("me");
        assertTrue(f != null && f.isVisible());
        return f.getView();
    }

    /** taps closer than 700 ms are ignored by the screens */
    private static void tap(View v) throws InterruptedException {
        // Sleeping 750 ms keeps every tap outside the 700 ms window, even when two taps follow
        // each other with no other work between them.
        Thread.sleep(750);
        DocsHost.click(v);
    }

    /**
     * Matches substrings in TextViews; a view that is not VISIBLE hides its whole subtree, so text
     * inside a hidden parent is never reported as shown.
     */
    private static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static boolean shows(Activity a, String text) {
        View d = a.getWindow().getDecorView();
        // A window in a test is never laid out by itself, and list views make their rows only
        // during layout, so this fixed 1080x1920 pass is what lets row texts be found.
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
        return shows(d, text);
    }

    /** the two-button popup's right button (confirm) */
    private static void confirm() {
        AppLogin.popupView(R.id.negativeButton).performClick();
        AppHost.await(() -> true);
    }

    private static Intent started(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so successive calls
        // check started screens in the order they were launched, and each one is consumed once.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", i);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    private static File picture(Context c, String name) throws Exception {
        // Writes a 40x40 single-colour PNG into the screen's cache folder; calling again with the
        // same name replaces the file.
        File f = new File(c.getCacheDir(), name);
        Files.write(f.toPath(), DocsHost.png(40, 40, 0xff3366cc));
        return f;
    }

    private static byte[] get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // A non-200 answer fails here, before any body is read.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void userInfoPortraitAccountAndCard() throws Exception {
        signIn();
        View me = me();
        // The profile view loads the name and both transfer-list entries asynchronously, so it is
        // polled until all three appear.
        until("name and the transfer lists", () -> shows(me, "Sun") && shows(me, main.getString(R.string.userinfofragment_upload_list))
                && shows(me, main.getString(R.string.userinfofragment_download_list)));
        tap(me.findViewById(R.id.horzitems_info));
        UserInfoActivity info = next(main, UserInfoActivity.class);
        androidx.viewpager.widget.ViewPager pager = info.findViewById(R.id.viewpager_user_info);
        // The pager's child count is part of the wait because getChildAt(0) on the next line would
        // return null before the first page is attached.
        until("phone, department and position", () -> shows(info, user.phone) && shows(info, home.name) && pager.getChildCount() > 0);
        androidx.recyclerview.widget.RecyclerView rows = pager.getChildAt(0).findViewById(R.id.recyclerview);
        // The row is created and bound straight through the adapter, which needs no layout pass;
        // row 0 has to show both the role text and the company name.
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(0));
        rows.getAdapter().bindViewHolder(row, 0);
        assertTrue(shows(row.itemView, "管理员") && shows(row.itemView, home.name));

        // portrait: the album's pick, uploaded, saved as the user's icon, served under its key
        shadowOf(info.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(info.findViewById(R.id.layout_portrait));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = started(info, com.belvavik.app.edp.view.document.impl.SelectImageFolderActivity.class);
        File png = picture(info, "me.png");
        // The picked file comes back as a File extra named "data", which the screen then uploads.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", png));
        until("portrait", () -> info.getString(R.string.string_set_icon_success).equals(AppHost.toast()));
        // The stored icon key splits on underscores into four parts, and the third part is both a
        // path segment and the file extension: key "a_b_png_d" gives baseUrl/a/b/png/d.png.
        String[] key = user.icon.split("_");
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(png.toPath()),
                get(server.baseUrl() + "/" + key[0] + "/" + key[1] + "/" + key[2] + "/" + key[3] + "." + key[2])));

        // account name: set once, then it can't be changed
        tap(info.findViewById(R.id.horzitems_account));
        // The account screen is built from the exact intent UserInfoActivity fired, so it receives
        // the same extras.
        Intent toSet = started(info, SetAccountActivity.class);
        SetAccountActivity set = Robolectric.buildActivity(SetAccountActivity.class, toSet).setup().get();
        ((EditText) set.findViewById(R.id.et_account)).setText("sun" + user.id);
        DocsHost.click(set.findViewById(R.id.tv_right));
        until("account set", set::isFinishing);
        // Hands SetAccountActivity's result back to the profile under request code 11; the second
        // tap below is refused only after this result has been received.
        shadowOf(info).receiveResult(toSet, 11, shadowOf(set).getResultIntent());
        tap(info.findViewById(R.id.horzitems_account));
        assertEquals(info.getString(R.string.account_can_not_change), AppHost.toast());
        // The local database copy must hold the new account name as well, not only the screen.
        assertEquals("sun" + user.id, new UserDao().getUser("").toBlocking().first().getAccount());

        // my card: the QR code drawn from the user's data reads back as that data
        BarcodeActivity card = Robolectric.buildActivity(BarcodeActivity.class,
                new Intent(info, BarcodeActivity.class).putExtra("barcode", user.id)).setup().get();
        ImageView code = card.findViewById(R.id.iv_barcode);
        // The code image is drawn asynchronously; until it is a BitmapDrawable there is no bitmap
        // to read.
        until("card", () -> code.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // The ARGB pixels are copied row by row (stride = width) into one array, which
        // RGBLuminanceSource turns into greys for the QR reader; the decoded text has to equal the
        // user id.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        assertEquals(user.id, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText());
    }

    @Test
    public void bindPhoneThenChangePassword() throws Exception {
        signIn();
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        // Keeps the number's length by swapping the first four digits: "13981000003" becomes
        // "17711000003".
        String phone = "1771" + user.phone.substring(4);
        AppHost.type(bind, R.id.ibv_phone_bind, phone);
        DocsHost.click(bind.findViewById(R.id.ibv_checkcode_bind).findViewById(R.id.cusview_tv_get_checkcode));
        // The server records the code only when the app actually asks for one, so a non-null value
        // proves the request went out.
        until("code sent", () -> server.verifyCode(phone) != null);
        AppHost.type(bind, R.id.ibv_checkcode_bind, server.verifyCode(phone));
        DocsHost.click(bind.findViewById(R.id.btn_login));
        until("bound", bind::isFinishing);
        // The bound number must reach the server's user record, not only local state.
        assertEquals(phone, user.phone);
        // Result code 13 is what the caller of the bind screen gets back on success.
        assertEquals(13, shadowOf(bind).getResultCode());

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        AppHost.type(reset, R.id.ibv_psw1, "pw123456");
        AppHost.type(reset, R.id.ibv_psw2, "Abc12345");
        AppHost.type(reset, R.id.ibv_psw3, "Abc12345");
        DocsHost.click(reset.findViewById(R.id.btn_sure));
        // A successful change ends the session and goes to the login screen.
        next(reset, LoginActivity.class);
        // The old password must now fail and the new one must succeed; getting as far as the
        // licence popup shows that sign-in passed, and the token matches the server's.
        LoginActivity old = AppLogin.logIn(phone, "pw123456");
        until("old password refused", () -> "账号或密码错误".equals(AppLogin.popupText(R.id.tv_show_extra)));
        AppLogin.logIn(phone, "Abc12345");
        until("signed in, licence refused", () -> main.getString(R.string.company_license_expired_manager).equals(AppLogin.popupText(R.id.tv_show_content)));
        assertEquals(user.token, GlobalInfoEDP.getInstance().getToken());
    }

    /** The old password is checked: a wrong one changes nothing and keeps the session. */
    @Test
    public void wrongOldPasswordIsRefused() {
        signIn();
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        // psw1 is the old password; the two new entries match, so the only thing that can fail is
        // the old-password check.
        AppHost.type(reset, R.id.ibv_psw1, "wrong123");
        AppHost.type(reset, R.id.ibv_psw2, "Abc12345");
        AppHost.type(reset, R.id.ibv_psw3, "Abc12345");
        DocsHost.click(reset.findViewById(R.id.btn_sure));
        until("refused", () -> "原密码错误".equals(AppHost.toast()));
        // The server's stored password is unchanged, and the screen stays open for another try.
        assertEquals("pw123456", user.password);
        assertFalse(reset.isFinishing());
    }

    @Test
    public void myEnterprisesListAndSwitch() throws Exception {
        // The second company has its own owner and role "3"; the user joins it only after sign-in,
        // so the two-company list has to come from the server.
        BizServer.Company other = server.addCompany("丁" + user.phone, "3", server.addUser("Qian", "86", "1772" + user.phone.substring(4), "x"));
        signIn();
        server.join(other.id, user.id);
        DocsHost.click(main.findViewById(R.id.rb_documents));
        DocsHost.click(main.findViewById(R.id.rb_jobs));
        tap(me().findViewById(R.id.horzitems_my_ent));
        MyEnterpriseActivity list = next(main, MyEnterpriseActivity.class);
        // myenterprise_tip formatted with 2, the number of companies the user belongs to.
        until("both", () -> shows(list, list.getString(R.string.myenterprise_tip, 2)));
        DocsHost.tapIn(list.findViewById(R.id.rv_my_ent), other.name);
        MyEnterpriseDetailActivity detail = next(list, MyEnterpriseDetailActivity.class);
        assertTrue(shows(detail, other.name) && shows(detail, "Qian"));
        DocsHost.tap(detail.getString(R.string.lbl_switch));
        com.belvavik.app.edp.view.login.impl.ChangeEnterpriseActivity change = next(detail, com.belvavik.app.edp.view.login.impl.ChangeEnterpriseActivity.class);
        // Switching to the other company ends at its licence-expired message naming its owner, and
        // the current company id stays the home company.
        AppLogin.changeShows(change, detail.getString(R.string.company_license_expired, "Qian"));
        assertEquals(home.id, GlobalInfoEDP.getInstance().getCompanyId());
    }

    @Test
    public void settingsLanguageCacheSafetyAndLogOut() throws Exception {
        signIn();
        View me = me();
        tap(me.findViewById(R.id.horzitems_setting));
        SettingsActivity settings = next(main, SettingsActivity.class);
        DocsHost.click(settings.findViewById(R.id.horzitems_wifi_only));
        DocsHost.click(settings.findViewById(R.id.horzitems_notification));
        // Each click turns a switch off; the stored local settings for this user id and the
        // GlobalInfoEDP values must both read 0.
        until("stored", () -> new UserDao().queryLocalSetting(user.id).getWifiOnly() == 0
                && new UserDao().queryLocalSetting(user.id).getAlertMessage() == 0);
        assertEquals(0, GlobalInfoEDP.getWifiOnly());
        assertEquals(0, GlobalInfoEDP.getNotification());

        DocsHost.click(settings.findViewById(R.id.horzitems_safety));
        SafetyActivity safety = next(settings, SafetyActivity.class);
        DocsHost.click(safety.findViewById(R.id.horzitems_modify_psw));
        // Only checks that the password-change screen is launched; the screen itself is covered by
        // the password tests.
        started(safety, ResetPasswordActivity.class);

        DocsHost.click(settings.findViewById(R.id.horzitems_language));
        LanguageSettingActivity language = next(settings, LanguageSettingActivity.class);
        // The starting locale is simplified Chinese; choosing English and confirming through the
        // title restarts MainActivity, and a newly built screen then resolves common_confirm to
        // "OK".
        assertEquals(java.util.Locale.SIMPLIFIED_CHINESE, language.getResources().getConfiguration().getLocales().get(0));
        DocsHost.click(language.findViewById(R.id.horzitems_english));
        DocsHost.click(language.findViewById(R.id.title_language_setting));
        until("restarted", () -> shadowOf(language).peekNextStartedActivity() != null);
        started(language, MainActivity.class);
        assertEquals("OK", Robolectric.buildActivity(SettingsActivity.class).setup().get().getString(R.string.common_confirm));

        File download = new File(com.belvavik.app.common.utils.FileUtils.getDownloadFolder(main), "old.bin");
        // A 4096-byte file in the download folder gives the cache screen a known size to show,
        // formatted the way the platform formats file sizes.
        Files.write(download.toPath(), new byte[4096]);
        tap(me.findViewById(R.id.horzitems_cache));
        CacheActivity cache = next(main, CacheActivity.class);
        assertTrue(shows(cache, android.text.format.Formatter.formatFileSize(cache, 4096)));
        DocsHost.click(cache.findViewById(R.id.horzitems_clear_file));
        confirm();
        // Deletion is asynchronous, so the file's absence is polled after confirming.
        until("cleared", () -> !download.exists());

        tap(me.findViewById(R.id.tv_logout));
        confirm();
        // Logging out must open the login screen and leave no token behind.
        started(main, LoginActivity.class);
        assertTrue(android.text.TextUtils.isEmpty(GlobalInfoEDP.getInstance().getToken()));
    }

    /** The switches are the user's: kept when the user's details are refreshed and used again at the next sign-in. */
    @Test
    public void settingsSurviveRefreshAndSignIn() throws Exception {
        signIn();
        me();
        // Waits until the user's details have been fetched and saved, so the switch below is
        // changed after a refresh and must survive it.
        until("details saved", () -> new UserDao().queryLocalSetting(user.id).getQueryTime() != null);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        DocsHost.click(settings.findViewById(R.id.horzitems_notification));
        tap(me().findViewById(R.id.tv_logout));
        confirm();
        // Setting both values to -1 means any value read after the next sign-in must come from the
        // stored settings: Wi-Fi-only keeps 1 (never touched) and notification keeps 0 (clicked
        // once).
        GlobalInfoEDP.setWifiOnly(-1);
        GlobalInfoEDP.setNotification(-1);
        signIn();
        assertEquals(1, GlobalInfoEDP.getWifiOnly());
        assertEquals(0, GlobalInfoEDP.getNotification());
    }

    /** The Wi-Fi-only setting decides the networks the new version may be downloaded over. */
    @Test
    public void wifiOnlyLimitsTheDownload() {
        signIn();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        List<Integer> allowed = new ArrayList<>();
        // Two rounds with a click between them: round 0 runs with Wi-Fi-only on and must allow
        // only NETWORK_WIFI; after the click, round 1 must allow Wi-Fi and mobile.
        for (int round = 0; round < 2; round++) {
            // Versions "9.0" and "9.1" differ per round; the JSON uses the field name packgeUrl as
            // the Version bean spells it.
            Version v = new com.google.gson.Gson().fromJson("{\"version\":\"9." + round + "\",\"packgeUrl\":\"" + server.baseUrl() + "/edp.apk\"}", Version.class);
            new SystemDownloadPresenter().startDownload(v, settings);
            DownloadManager dm = (DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE);
            // Each round must add exactly one request; its index equals the count recorded so far
            // (0, then 1).
            until("enqueued", () -> shadowOf(dm).getRequestCount() == allowed.size() + 1);
            allowed.add(shadowOf(shadowOf(dm).getRequest(allowed.size())).getAllowedNetworkTypes());
            DocsHost.click(settings.findViewById(R.id.horzitems_wifi_only));
        }
        assertEquals(List.of(DownloadManager.Request.NETWORK_WIFI,
                DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE), allowed);
    }

    @Test
    public void aboutVersionCheckAndPolicies() throws Exception {
        gateway();
        signIn();
        tap(me().findViewById(R.id.horzitems_about));
        AboutActivity about = next(main, AboutActivity.class);
        until("service info", () -> shows(about, "400-800-1234"));
        // With no newer version the check answers with the up-to-date toast; with one it shows a
        // dialog containing the version's summary text.
        server.latestVersion = null;
        DocsHost.click(about.findViewById(R.id.check_version));
        until("up to date", () -> about.getString(R.string.is_new_version).equals(AppHost.toast()));
        server.latestVersion = BizServer.map("version", "9.1.0", "build", "99", "summary", "新版本说明", "mode", 0);
        DocsHost.click(about.findViewById(R.id.check_version));
        until("newer offered", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "新版本说明"));
        // The dialog is dismissed so it cannot stay over the policy screen opened next.
        ShadowDialog.getLatestDialog().dismiss();
        DocsHost.click(about.findViewById(R.id.private_policy));
        PrivatePolicyActivity policy = next(about, PrivatePolicyActivity.class);
        assertTrue(shadowOf((WebView) policy.findViewById(R.id.web_private_policy)).getLastLoadedUrl().contains("privacyagreement"));
    }

    @Test
    public void feedbackWithAttachmentsHistoryAndPage() throws Exception {
        gateway();
        signIn();
        tap(me().findViewById(R.id.horzitems_feedback));
        FeedbackActivity feedback = next(main, FeedbackActivity.class);
        // Uploads need the system app token, which the feedback screen fetches when it opens.
        until("upload token", () -> GlobalInfoEDP.getInstance().getSystemAppToken() != null);
        ViewGroup grid = feedback.findViewById(R.id.layout_attachment);
        for (String name : new String[]{"a.png", "b.png"}) {
            DocsHost.click(grid.findViewWithTag("add"));
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            Intent pick = shadowOf(feedback).getNextStartedActivity();
            ArrayList<String> paths = new ArrayList<>(List.of(picture(feedback, name).getPath()));
            // The pick comes back under request code 20 with a list of paths in "data", one
            // picture per round.
            shadowOf(feedback).receiveResult(pick, 20, new Intent().putStringArrayListExtra("data", paths));
        }
        // Three children means both attachments plus the add tile; no "%" text anywhere means no
        // upload progress is still being shown.
        until("uploaded", () -> grid.getChildCount() == 3 && !shows(grid, "%"));
        // delete the second attachment on the server and from the screen
        Thread.sleep(300);
        // Child 1 is the second picture, b.png; chooser item 1 and the confirmation delete it from
        // the server and leave two children.
        DocsHost.click(grid.getChildAt(1));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        confirm();
        until("deleted", () -> feedback.getString(R.string.deletefile_success).equals(AppHost.toast()) && grid.getChildCount() == 2);

        DocsHost.click(feedback.findViewById(R.id.functional_error));
        Thread.sleep(750);
        // Submitting with a category but no text is refused at once with require_feedback_content;
        // the 750 ms sleeps keep both submit taps outside the debounce.
        DocsHost.click(feedback.findViewById(R.id.btn_submit));
        assertEquals(feedback.getString(R.string.require_feedback_content), AppHost.toast());
        ((EditText) feedback.findViewById(R.id.et)).setText("预览打不开");
        Thread.sleep(750);
        DocsHost.click(feedback.findViewById(R.id.btn_submit));
        until("submitted", () -> feedback.getString(R.string.feedback_submit_success).equals(AppHost.toast()));

        FeedbackHistoryActivity history = Robolectric.buildActivity(FeedbackHistoryActivity.class).setup().get();
        until("history", () -> shows(history, "预览打不开"));
        androidx.recyclerview.widget.RecyclerView list = history.findViewById(R.id.rv_feedback);
        until("attachment", () -> {
            if (!shows(history, "预览打不开")) return false;
            View images = multi(list);
            // The image row is measured on its own, width exactly 1000 and height at most 1000, so
            // its image views exist before imageIn searches them.
            images.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
            return imageIn(images) != null;
        });
        DocsHost.click(imageIn(multi(list)));
        WebViewActivity page = next(history, WebViewActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // a.png is the only attachment left after the deletion, so the page's URL must serve
        // exactly its bytes.
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(new File(feedback.getCacheDir(), "a.png").toPath()), get(url)));

        // the page's calls on the bridge that the screen registers
        JSInvoke bridge = (JSInvoke) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("AndroidWebView");
        assertTrue(bridge.transferInvoke("GetUserInfoAction").contains("\"userId\":\"" + user.id + "\""));
        assertEquals("{\"version\":\"1.15.0\"}", bridge.transferInvoke("appVersionInfo"));
        // getHeight sets the web view's layout height directly to the number passed, here 640.
        bridge.transferInvoke("getHeight", 640);
        assertEquals(640, page.findViewById(R.id.webview).getLayoutParams().height);
        // A raw JSON string with action SendErrorAction makes the screen show its content in the
        // error popup.
        bridge.transferInvoke("{\"action\":\"SendErrorAction\",\"content\":\"页面出错\"}");
        until("error popup", () -> "页面出错".equals(AppLogin.popupText(R.id.tv_show_content)));
        bridge.closePage();
        assertTrue(page.isFinishing());

        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        // The support page URL carries the user's name, the id prefixed with "02" and the phone as
        // query parameters.
        until("support page", () -> String.valueOf(shadowOf((WebView) service.findViewById(R.id.webView)).getLastLoadedUrl())
                .contains("name=Sun&userid=02" + user.id + "&phone=" + user.phone));
    }

    /** Sharing a document to WeChat, as this host allows: no WeChat client, so the app asks to install it; QQ gets the link the replacement keeps, and its stand-in reports no QQ client. */
    @Test
    public void shareToWeChatAsTheHostAllows() throws Exception {
        // DocsHost brings its own server, company and session, so this test does not use setUp's
        // user or call signIn.
        DocsHost host = new DocsHost();
        String id = host.server.newId("N");
        host.server.nodes.put(id, BizServer.map("id", id, "companyId", host.company.id, "pid", host.company.id, "name", "说明.txt",
                "type", 0, "suffix", "txt", "size", 12L, "opertTime", "2026-01-01 10:00:00"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DocsHost.click(main.findViewById(R.id.rb_documents));
        View docs = main.getSupportFragmentManager().findFragmentByTag("documents").getView();
        until("file listed", () -> list(docs) != null);
        androidx.recyclerview.widget.RecyclerView files = list(docs);
        // The list must be laid out before a view holder for position 0 exists to be clicked.
        files.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        files.layout(0, 0, 1080, 1920);
        DocsHost.click(files.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_down_option));
        DocsHost.tapIn(docs.findViewById(R.id.document_options), main.getString(R.string.string_share));
        ((android.widget.CheckBox) docs.findViewById(R.id.cb_share_preview)).setChecked(true);
        DocsHost.click(docs.findViewById(R.id.tv_share_wechat));
        // With no client for tv_share_wechat installed, the app answers at once with
        // tips_install_wechat instead of sharing.
        assertEquals(main.getString(R.string.tips_install_wechat), AppHost.toast());
        DocsHost.click(docs.findViewById(R.id.tv_share_qq));
        // The tv_share_qq path is asynchronous; its result is only observable as an error line
        // logged under the tag onShareDocument.
        until("QQ answered", () -> org.robolectric.shadows.ShadowLog.getLogsForTag("onShareDocument").stream()
                .anyMatch(l -> l.msg.startsWith("onError: no QQ client")));
        // Proves a link share was created on the server for exactly this one node, with a URL and
        // the rights value "110103".
        assertTrue("link share kept", host.server.shares.values().stream()
                .anyMatch(sh -> java.util.List.of(id).equals(sh.get("nodes")) && sh.get("url") != null && "110103".equals(sh.get("rights"))));
    }

    /**
     * Depth-first search for the first RecyclerView whose adapter already holds items; empty lists
     * are skipped, so null means nothing is listed yet.
     */
    private static androidx.recyclerview.widget.RecyclerView list(View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView && ((androidx.recyclerview.widget.RecyclerView) v).getAdapter() != null
                && ((androidx.recyclerview.widget.RecyclerView) v).getAdapter().getItemCount() > 0) return (androidx.recyclerview.widget.RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            androidx.recyclerview.widget.RecyclerView f = list(((ViewGroup) v).getChildAt(i));
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Returns the first MultiImageView found depth-first, or null when the row has none.
     */
    private static View multi(View v) {
        if (v instanceof com.belvavik.app.edp.view.customerview.MultiImageView) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = multi(((ViewGroup) v).getChildAt(i));
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Children are searched first for a clickable ImageView; only a leaf that is not a ViewGroup
     * can be returned by the last line as a clickable fallback, and a clickable container is never
     * returned itself.
     */
    private static View imageIn(View v) {
        if (v instanceof ImageView && v.hasOnClickListeners()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = imageIn(((ViewGroup) v).getChildAt(i));
            if (f != null) return f;
        }
        return v.hasOnClickListeners() && !(v instanceof ViewGroup) ? v : null;
    }
}
