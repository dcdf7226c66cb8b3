/*
 * Drives the seal SDK end to end under Robolectric against an in-process BizServer. setUp
 * registers an app on the server, fixes the device id and fingerprint state, and initialises the
 * SealManager singleton for a fresh user and mobile. The helpers open each activity the SDK
 * starts, type on the visible number keyboard, wait for the SMS codes the server records, and hand
 * a finished child's result back to its parent. Signatures arrive as JSON through the sealSign
 * callback and are verified with signCheck. One test covers registration, settings and signing by
 * password and by fingerprint, then revocation; the other covers refused codes, passwords and
 * seals.
 */
package com.belvavik.jcsealsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belvavik.app.edp.AppHost;
import com.belvavik.app.edp.DocsHost;
import com.belvavik.jcsealsdk.bean.SignContent;
import com.belvavik.jcsealsdk.view.PasswordKeyboardView;
import com.belvavik.jcsealsdk.view.SealInputPswActivity;
import com.belvavik.jcsealsdk.view.SealModelSpreadActivity;
import com.belvavik.jcsealsdk.view.SealRegisterActivity;
import com.belvavik.jcsealsdk.view.SealSettingActivity;
import com.belvavik.jcsealsdk.view.SealSignActivity;
import com.belvavik.jcsealsdk.view.SendPhoneCodeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BizServer;
import server.SealRoutes;

/** The seal SDK's jobs for a caller: register with a phone code, settings, sign with a chosen seal, check and revoke. */
@RunWith(RobolectricTestRunner.class)
public class SealJobsTest {
    /**
     * Built from a server id in setUp; newCode polls the server's recorded codes by this number.
     */
    private String mobile;
    private BizServer s;
    private Activity caller;
    /**
     * Filled by the sealSign callback; signature() takes the value and clears it, so each signing
     * is awaited anew.
     */
    private final AtomicReference<String> signed = new AtomicReference<>();
    /**
     * The intent last returned by open; back replays the child's result against it, so back must
     * follow the open of that same child.
     */
    private Intent started;

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        s = AppHost.server();
        // The two returned values are passed to init as the app credentials after the base URL.
        String[] app = s.seal.addApp();
        // Pins the ANDROID_ID read through Settings.Secure so it has the same value in every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // The flag is static, so it stays set across tests; the first test turns it on midway, and
        // tearDown clears it again.
        FingerprintIdentify.enrolled = false;
        SealManager.setInstance();
        caller = Robolectric.setupActivity(Activity.class);
        String n = s.newId("");
        // For a server id of "42" this gives "1380" + "0000042" = 13800000042, eleven digits; a
        // non-numeric id makes parseInt throw.
        mobile = "1380" + String.format("%07d", Integer.parseInt(n));
        SealManager.getInstance().init(caller, s.baseUrl(), app[0], app[1], "company-1", "user-" + n, mobile);
    }

    @After
    public void tearDown() {
        FingerprintIdentify.enrolled = false;
    }

    private SealRoutes.SealUser sealUser() {
        SealManager m = SealManager.getInstance();
        // Users are keyed appId/serviceId/userId; before registration the lookup returns null,
        // which the second test asserts.
        return s.seal.users.get(m.getAppId() + "/" + m.getServiceId() + "/" + m.getUserId());
    }

    /** The activity that a started, set up. */
    private <T extends Activity> T open(Activity a, Class<T> type) {
        // Takes the intent the SDK most recently started from a and checks its target class, then
        // creates, starts and resumes that activity with it.
        started = AppHost.next(a);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** The finished child's result, back to the parent that started it last. */
    private void back(Activity parent, Activity child) {
        // Waits for the child to finish, then delivers its result code and data to the parent as
        // the result of the started intent.
        assertTrue(AppHost.await(child::isFinishing));
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Types digits on the shown number keyboard. */
    private static void keys(Activity a, String digits) {
        // The keyboard is looked up on every call because the shown fragment, and with it the
        // keyboard, changes between steps.
        PasswordKeyboardView kb = keyboard(a.getWindow().getDecorView());
        for (char c : digits.toCharArray()) {
            for (int r = 0; r < kb.getChildCount(); r++) {
                ViewGroup row = (ViewGroup) kb.getChildAt(r);
                for (int i = 0; i < row.getChildCount(); i++) {
                    View k = row.getChildAt(i);
                    // Every button whose text equals the digit is clicked; a digit without a
                    // matching button is skipped without any failure.
                    if (k instanceof Button && String.valueOf(c).contentEquals(((Button) k).getText())) DocsHost.click(k);
                }
            }
        }
    }

    private static PasswordKeyboardView keyboard(View v) {
        // Depth-first over the view tree: only shown keyboards count, and the last one found in
        // child order wins.
        if (v instanceof PasswordKeyboardView && v.isShown()) return (PasswordKeyboardView) v;
        if (!(v instanceof ViewGroup)) return null;
        PasswordKeyboardView last = null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            PasswordKeyboardView k = keyboard(((ViewGroup) v).getChildAt(i));
            if (k != null) last = k;
        }
        return last;
    }

    private String newCode(String before) {
        // Waits until the server holds a code for this mobile that differs from before; passing
        // null accepts the first code sent.
        assertTrue(AppHost.await(() -> s.verifyCode(mobile) != null && !s.verifyCode(mobile).equals(before)));
        return s.verifyCode(mobile);
    }

    private static String wrong(String code) {
        // Changes only the first digit, so the result always differs: "1234" becomes "2234" and
        // "5678" becomes "1678".
        return (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
    }

    /** Registers this device: the code sent by SMS, then the password twice. */
    private void register(String password) {
        SealManager.getInstance().register(caller);
        SealRegisterActivity reg = open(caller, SealRegisterActivity.class);
        keys(reg, newCode(null));
        // After the code is accepted a second fragment with its own keyboard appears; the password
        // is typed twice, the second time as confirmation, and the activity then finishes.
        assertTrue(AppHost.await(() -> keyboard(reg.getWindow().getDecorView()) != null && reg.getSupportFragmentManager().getFragments().size() == 2));
        keys(reg, password);
        keys(reg, password);
        assertTrue(reg.isFinishing());
    }

    private ArrayList<SignContent> doc(String id) {
        // A one-item mutable list, as the SDK's sealSign takes an ArrayList of SignContent.
        return new ArrayList<>(Collections.singletonList(new SignContent(id, "同意", 2)));
    }

    private JsonObject signature() {
        assertTrue(AppHost.await(() -> signed.get() != null));
        // getAndSet(null) empties the slot for the next signing; only the first signature in the
        // array is used.
        JsonArray a = JsonParser.parseString(signed.getAndSet(null)).getAsJsonArray();
        return a.get(0).getAsJsonObject();
    }

    /** The checked signature's image address, or null once the caller is told that the check is refused. */
    private String check(JsonObject sig) {
        AtomicReference<String> url = new AtomicReference<>();
        AtomicReference<String> refused = new AtomicReference<>();
        // Sends back the signature's own signId, docId, content and location for the server to
        // verify.
        SealManager.getInstance().signCheck(sig.get("signId").getAsString(), sig.get("docId").getAsString(),
                sig.get("content").getAsString(), sig.get("location").getAsInt(), new SealListener() {
                    @Override
                    public void onError(String code, String msg) {
                        refused.set(msg);
                    }

                    @Override
                    public void onSuccessfully(String s) {
                        url.set(s);
                    }
                });
        // Waits for either callback; an error leaves url empty, so the method returns null.
        assertTrue(AppHost.await(() -> url.get() != null || refused.get() != null));
        return url.get();
    }

    @Test
    public void registersSetsUpSignsWithChosenSealChecksAndRevokes() throws Exception {
        register("135790");
        assertTrue(SealManager.getInstance().isRegistered());
        // Adds a second seal after registration; its id is compared with the chapterId of the
        // signatures made below.
        Object second = s.seal.addSeal(sealUser()).get("id");

        // sign with the password, the second seal chosen in the banner
        SealManager.getInstance().sealSign(caller, doc("doc-1"), 7, signed::set);
        SealInputPswActivity psw = open(caller, SealInputPswActivity.class);
        ViewPager pager = (ViewPager) ((ViewGroup) psw.findViewById(R.id.banner)).getChildAt(0);
        assertTrue(AppHost.await(() -> pager.getAdapter() != null));
        // Page 2 of the banner is chosen here; the chapterId assertion after signing confirms it
        // is the second seal.
        pager.setCurrentItem(2);
        keys(psw, "135790");
        JsonObject sig = signature();
        assertEquals(second, s.seal.signatures.get(sig.get("signId").getAsString()).chapterId);
        String image = check(sig);
        assertTrue(image, image.startsWith(s.baseUrl() + "/visit?key="));
        // 0x89 is the first byte of the PNG file signature, so the check address serves a PNG
        // image.
        assertEquals(0x89, new URL(image).openStream().read());

        // settings on a device with a fingerprint: fingerprint signing on (a code), password reset (a code, the new one twice)
        FingerprintIdentify.enrolled = true;
        SealManager.getInstance().signSetting(caller);
        SealSettingActivity set = open(caller, SealSettingActivity.class);
        // Remembers the current code so that newCode waits for the one sent by the fingerprint
        // switch.
        String sent = s.verifyCode(mobile);
        DocsHost.click(set.findViewById(R.id.switch_frigerprint));
        SendPhoneCodeActivity send = open(set, SendPhoneCodeActivity.class);
        keys(send, sent = newCode(sent));
        back(set, send);
        // The switch is on once the code screen finishes with its result.
        assertEquals(1, SealManager.isUseFingerPrint());
        DocsHost.tapIn(set.getWindow().getDecorView(), set.getString(R.string.seal_reset_sign_password));
        SealRegisterActivity reset = open(set, SealRegisterActivity.class);
        // The reset runs like registration: the new SMS code, then the new password twice.
        keys(reset, newCode(sent));
        assertTrue(AppHost.await(() -> reset.getSupportFragmentManager().getFragments().size() == 2));
        keys(reset, "246802");
        keys(reset, "246802");
        assertEquals(set.getString(R.string.seal_register_reset_sign_psw_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(SealTools.checkSignPassword(set, "246802"));

        // sign by fingerprint, the second seal chosen from the full list
        SealManager.getInstance().sealSign(caller, doc("doc-2"), 8, signed::set);
        SealSignActivity sign = open(caller, SealSignActivity.class);
        assertTrue(AppHost.await(() -> ((ViewGroup) sign.findViewById(R.id.banner)).getChildCount() > 0
                && ((ViewPager) ((ViewGroup) sign.findViewById(R.id.banner)).getChildAt(0)).getAdapter() != null));
        DocsHost.tapIn(sign.getWindow().getDecorView(), sign.getString(R.string.seal_more_models));
        SealModelSpreadActivity spread = open(sign, SealModelSpreadActivity.class);
        ListView list = spread.findViewById(R.id.lsv_sign_mode);
        // Row 1 of the full list is taken; the chapterId check below confirms it is the second
        // seal.
        list.performItemClick(null, 1, 1);
        back(sign, spread);
        // A matching finger completes the signing without a password.
        FingerprintIdentify.touch(true);
        JsonObject byFinger = signature();
        assertEquals(second, s.seal.signatures.get(byFinger.get("signId").getAsString()).chapterId);

        // five wrong fingers lead to the password; backed out of it, sign asks for the password again
        SealManager.getInstance().sealSign(caller, doc("doc-3"), 9, signed::set);
        SealSignActivity again = open(caller, SealSignActivity.class);
        // After five failing touches the sign screen starts the password screen.
        for (int i = 0; i < 5; i++) FingerprintIdentify.touch(false);
        SealInputPswActivity left = open(again, SealInputPswActivity.class);
        left.onBackPressed();
        back(again, left);
        // Once the password screen is left with back, pressing sign opens the password screen
        // again instead of asking for a finger.
        again.findViewById(R.id.btn_sign).performClick();
        open(again, SealInputPswActivity.class);

        // revoked: no longer checks
        SealManager.getInstance().revokeSign(sig.get("signId").getAsString());
        // Revocation reaches the server asynchronously, so the test waits for its flag before
        // checking.
        assertTrue(AppHost.await(() -> s.seal.signatures.get(sig.get("signId").getAsString()).revoked));
        assertNull(check(sig));
        // Only the revoked signature is refused; the fingerprint signature still checks.
        assertTrue(check(byFinger) != null);
    }

    @Test
    public void wrongCodeAndWrongPasswordAreRefused() {
        SealManager.getInstance().register(caller);
        SealRegisterActivity reg = open(caller, SealRegisterActivity.class);
        String code = newCode(null);
        keys(reg, wrong(code));
        // A wrong code yields the server's error toast, leaves the code fragment alone and creates
        // no user.
        assertTrue(AppHost.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, reg.getSupportFragmentManager().getFragments().size());
        assertNull(sealUser());
        keys(reg, code);
        assertTrue(AppHost.await(() -> reg.getSupportFragmentManager().getFragments().size() == 2));
        keys(reg, "135790");
        keys(reg, "135791");
        // Differing entries are refused with a toast, and the device stays unregistered until a
        // matching pair is typed.
        assertEquals(reg.getString(R.string.seal_two_input_password_not_the_same), ShadowToast.getTextOfLatestToast());
        assertFalse(SealManager.getInstance().isRegistered());
        keys(reg, "135790");
        keys(reg, "135790");
        assertTrue(SealManager.getInstance().isRegistered());

        SealManager.getInstance().sealSign(caller, doc("doc-3"), 7, signed::set);
        SealInputPswActivity psw = open(caller, SealInputPswActivity.class);
        assertTrue(AppHost.await(() -> ((ViewPager) ((ViewGroup) psw.findViewById(R.id.banner)).getChildAt(0)).getAdapter() != null));
        keys(psw, "000000");
        TextView hint = ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint);
        // A wrong password opens a dialog whose hint uses the format argument 4; the screen stays
        // open and no signature exists for doc-3.
        assertEquals(psw.getString(R.string.seal_input_password_error_hint, 4), hint.getText().toString());
        assertFalse(psw.isFinishing());
        assertTrue(s.seal.signatures.values().stream().noneMatch(g -> "doc-3".equals(g.docId)));

        // the seal is withdrawn meanwhile: the refused signing is told on the screen
        sealUser().seals.clear();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_input_again).performClick();
        keys(psw, "135790");
        // The refusal is shown as a toast, and the password screen stays open.
        assertTrue(AppHost.await(() -> "章模不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(psw.isFinishing());
    }
}
