/*
 * Starts the business-server replacement, runs the app from its splash screen, and follows each
 * started activity under Robolectric until no further screen starts. It then prints the final
 * screen's class and every visible non-empty text, and stops the server.
 */
package com.belvavik.app.edp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavik.app.edp.view.main.impl.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import server.BizServer;

/**
 * The start (README): the business-API replacement on a free loopback port, then the launcher,
 * SplashActivity, under Robolectric; prints the screen that the start reaches and its texts.
 * Run with `mvn -q test -Dtest=StartApp`; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BizServer server = BizServer.start();
        System.out.println("Business API replacement: " + server.baseUrl()
                + " (enter it as the user, proof, api and file servers in the login screen's server setting)");
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next;
        // Each next screen is built from the intent that started it, so extras pass along; the
        // loop ends when the newest screen has started nothing.
        while ((next = Shadows.shadowOf(screen).getNextStartedActivity()) != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Runs the work the new screen posted to the main looper before that screen is asked
            // for its next start.
            ShadowLooper.idleMainLooper();
        }
        System.out.println("Screen reached: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        // A hidden view skips its whole subtree, so only text a user could see is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
