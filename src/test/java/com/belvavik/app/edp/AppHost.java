/*
 * Shared test fixture: it starts one BizServer per JVM, clears the app's static state between
 * tests and points the app at the server by filling and saving its private settings screen. It
 * also gives helpers to type, click, read toasts and wait on the main looper. Tests call start()
 * first, which resets state before the settings screen opens. They call endMainScreen() after a
 * main screen, so its timer and message loops do not run into the next test.
 */
package com.belvavik.app.edp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belvavik.app.common.im.aidl.MessageAccessManager;
import com.belvavik.app.common.utils.SecuritySPUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.view.customerview.InputBlankView;
import com.belvavik.app.edp.view.login.impl.PrivateSettingActivity;
import com.belvavik.app.edp.view.main.impl.MainActivity;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BizServer;

/** Test host: one BizServer for the JVM, the app pointed at it from its settings screen, bounded waits. */
public final class AppHost {
    private static BizServer server;

    private AppHost() {
    }

    /**
     * The lazy start is synchronized, so concurrent first calls still share one server; a start
     * failure becomes an unchecked exception.
     */
    public static synchronized BizServer server() {
        if (server == null) {
            try {
                server = BizServer.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server;
    }

    /** Forgets what earlier tests left in the app's static state: saved settings, session, channel. */
    public static void reset() {
        SecuritySPUtils.clearSharedPreferences(RuntimeEnvironment.getApplication());
        GlobalInfoEDP.getInstance().resetParams();
        UrlConstants.setInstance(UrlConstants.DEFAULT_CHANNEL);
        // kept across tests: the toasts of the first test's application; a click's re-enabling posted to a gone looper
        for (String f : new String[]{"toast", "toastStart", "mText", "mTextView"}) setStatic(ToastUtils.class, f, null);
        // Setting the flag back to true lets later clicks through instead of leaving them blocked
        // by the previous test's debounce.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Ends what a main screen leaves for later tests: its session-check timer and its message manager's loops. */
    public static void endMainScreen() {
        MainActivity.stopTimer();
        MessageAccessManager.getInstance().stop = true;
        MessageAccessManager.newInstance();
    }

    private static void setStatic(Class<?> c, String name, Object value) {
        try {
            // The field is looked up on the class itself, so renaming it in the app makes reset
            // fail with IllegalStateException rather than silently skip it.
            java.lang.reflect.Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clean state, then the custom servers saved in PrivateSettingActivity as a user does. */
    public static void start() {
        // Resetting first means the settings screen does not start from values saved by an earlier
        // test.
        reset();
        PrivateSettingActivity a = Robolectric.setupActivity(PrivateSettingActivity.class);
        fillServers(a, server().baseUrl());
        click(a, R.id.btn_save);
    }

    public static void fillServers(Activity a, String url) {
        a.<android.widget.CheckBox>findViewById(R.id.checkbox).setChecked(true);
        // All four server fields get the same base URL, so one BizServer answers user,
        // certification, API and file requests.
        for (int id : new int[]{R.id.user_server, R.id.certification_server, R.id.api_server, R.id.file_server}) {
            type(a, id, url);
        }
    }

    public static void type(Activity a, int id, String text) {
        ((InputBlankView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast (the app's toasts are custom views). */
    public static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown; otherwise the text is read from the message
        // view inside the toast's custom layout.
        return t == null ? null : String.valueOf(((TextView) t.getView().findViewById(R.id.message)).getText());
    }

    /** Waits for the activity to start another one and gives its intent. */
    public static Intent next(Activity a) {
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        // Peek waits without consuming; get then takes the intent off the queue, so a later call
        // sees the next start.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static boolean await(BooleanSupplier done) {
        // The deadline is wall-clock time, so slow looper tasks count toward the ten seconds, and
        // the loop polls every 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is kept on the thread and ends the wait as a failure; callers get
                // false rather than an exception, as on timeout.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
