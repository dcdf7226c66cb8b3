/*
 * Checks the main screen against two fake servers. One is the per-test business server from
 * AppLogin.pointApp. The other is a class-wide HTTPS gateway on port 443, whose version and advert
 * answers feed the upgrade dialog and the splash advert. startGateway makes a keystore with the
 * JDK's keytool, loads it into a TLS context and starts BizServer with it; stopGateway frees the
 * port after the last test. Each test seeds a user and company, and the after hook ends the main
 * screen's background work.
 */
package com.belvavik.app.edp.view.main.impl;

import static com.belvavik.app.edp.AppLogin.next;
import static com.belvavik.app.edp.AppLogin.popupText;
import static com.belvavik.app.edp.AppLogin.popupView;
import static com.belvavik.app.edp.AppLogin.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belvavik.app.common.utils.SecuritySPUtils;
import com.belvavik.app.edp.AppLogin;
import com.belvavik.app.edp.AppHost;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.common.TApplication;
import com.belvavik.app.edp.utils.JSInvoke;
import com.belvavik.app.edp.view.approval.ApprovalListActivity;
import com.belvavik.app.edp.view.document.fragment.DocumentFragment;
import com.belvavik.app.edp.view.jobs.fragment.JobsFragment;
import com.belvavik.app.edp.view.login.impl.LoginActivity;
import com.belvavik.app.edp.view.messages.impl.MessagesFragment;
import com.belvavik.app.edp.view.user.impl.UserInfoFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import server.BizServer;

/**
 * The only test class that binds 443: the gateway host (version check, adverts) with a certificate made here by keytool.
 * Conscrypt is off: the JDK's TLS classes fail to initialise with it installed (no ECFieldF2m).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MainJobsTest {
    /**
     * Static because one gateway serves the whole class, and port 443 can be bound only once.
     */
    private static BizServer gateway;
    private BizServer server;
    private BizServer.User user;
    private BizServer.Company company;

    @BeforeClass
    public static void startGateway() throws Exception {
        // The keystore goes in a new temp directory, so a run never picks up an old one.
        File ks = new File(Files.createTempDirectory("gw").toFile(), "gw.p12");
        // keytool from the running JDK makes an RSA key pair with a self-signed certificate valid
        // for 2 days. inheritIO sends its output to the test log.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "gw",
                "-keyalg", "RSA", "-dname", "CN=gateway.acmesoft.example", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", ks.getPath(), "-storepass", "secret1", "-keypass", "secret1").inheritIO().start();
        // A non-zero exit means no keystore, so the class fails here rather than at the first
        // handshake.
        assertEquals(0, p.waitFor());
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(ks)) {
            store.load(in, "secret1".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(store, "secret1".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        // The key managers present the generated certificate. The null trust managers and null
        // random source leave JSSE's defaults.
        ssl.init(kmf.getKeyManagers(), null, null);
        gateway = BizServer.start(new InetSocketAddress("127.0.0.1", 443), ssl);
    }

    @AfterClass
    public static void stopGateway() {
        gateway.stop();
    }

    @Before
    public void setUp() {
        server = AppLogin.pointApp();
        // As in the other tests, 1357 plus 1000000 plus the user count keeps each phone distinct.
        String phone = "1357" + (1000000 + server.users.size());
        user = server.addUser("Sun", "86", phone, "pw1");
        company = server.addCompany("Main" + phone, "1", user);
    }

    @After
    public void endMainScreen() {
        AppHost.endMainScreen(); // the session check and the message manager would go on into later tests
    }

    private MainActivity signIn() {
        AppLogin.enter(user, company);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Depth-first search: true if v or any descendant is a TextView whose text contains text. The
     * loop runs zero times for views that are not groups.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void tabsShowTheirScreens() {
        MainActivity main = signIn();
        // Each row holds a tab button id, the fragment tag to look up, and the fragment class
        // expected under that tag.
        Object[][] tabs = {{R.id.rb_documents, "documents", DocumentFragment.class}, {R.id.rb_message, "messages", MessagesFragment.class},
                {R.id.rb_me, "me", UserInfoFragment.class}, {R.id.rb_jobs, "jobs", JobsFragment.class}};
        for (Object[] tab : tabs) {
            main.findViewById((Integer) tab[0]).performClick();
            // Idling the main looper lets the fragment transaction finish before the lookup.
            ShadowLooper.idleMainLooper();
            Fragment f = main.getSupportFragmentManager().findFragmentByTag((String) tab[1]);
            assertTrue(tab[1] + " shown", ((Class<?>) tab[2]).isInstance(f) && f.isVisible());
        }
        // The application button does not switch tabs; it starts ApprovalListActivity instead.
        main.findViewById(R.id.rb_application).performClick();
        next(main, ApprovalListActivity.class);
    }

    @Test
    public void loginElsewhereForcesReLogin() {
        signIn();
        // A second server-side login for the same user leaves the app's saved session outdated.
        // The next main screen is expected to report this.
        server.login(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until("re-login", () -> "您的账号已在其他设备登录，请重新登录".equals(popupText(R.id.tv_show_content)));
        // Confirming the popup must send the user to the login screen.
        popupView(R.id.positiveButton).performClick();
        next(main, LoginActivity.class);
    }

    @Test
    public void newerVersionAndAdvertsComeFromGateway() {
        // The gateway's latest version entry; the dialog must show its summary text.
        gateway.latestVersion = BizServer.map("version", "9.0.0", "build", "99", "summary", "新版本说明", "mode", 0);
        // Two adverts with different keys are registered. The wait below looks only for the
        // Android one's content.
        gateway.addAdvert("EDP_iOS_main_0001", "别处的广告");
        gateway.addAdvert("EDP_Android_main_0001", "广告内容");
        MainActivity main = signIn();
        // Polls for a showing dialog whose view tree holds the summary text.
        until("upgrade", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "新版本说明"));
        // The advert arrives once it is written under advert_list in the secure preferences.
        until("advert", () -> String.valueOf(SecuritySPUtils.getString(TApplication.getApplication(), "advert_list")).contains("广告内容"));
        // the next start shows the advert page, which sets its height through the bridge
        WebView advert = Robolectric.buildActivity(SplashActivity.class).setup().get().findViewById(R.id.webview);
        assertTrue(shadowOf(advert).getLastLoadDataWithBaseURL().data.contains("广告内容"));
        ((JSInvoke) shadowOf(advert).getJavascriptInterface("AndroidWebView")).transferInvoke("getHeight", 640);
        assertEquals(640, advert.getLayoutParams().height);
    }
}
