/*
 * Checks where the splash screen sends the user. With no saved session it goes to the login
 * screen; with a session saved by AppLogin.enter it goes to the main screen. splashNext builds the
 * splash, runs its queued main-looper work, requires it to be finishing, and returns the intent it
 * started.
 */
package com.belvavik.app.edp.view.main.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belvavik.app.edp.AppHost;
import com.belvavik.app.edp.AppLogin;
import com.belvavik.app.edp.view.login.impl.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.BizServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static Intent splashNext() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs the work the splash queued on the main looper. Only after that is it expected to be
        // finishing with the next screen started.
        ShadowLooper.idleMainLooper();
        assertTrue(splash.get().isFinishing());
        return Shadows.shadowOf(splash.get()).getNextStartedActivity();
    }

    @After
    public void endMainScreen() {
        AppHost.endMainScreen(); // the session check and the message manager would go on into later tests
    }

    @Test
    public void withoutSessionGoesToLogin() {
        // reset leaves no saved session, so the splash must choose the login screen.
        AppHost.reset();
        Intent next = splashNext();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen built from that intent must set up without throwing.
        Robolectric.buildActivity(LoginActivity.class, next).setup();
    }

    @Test
    public void withSavedSessionGoesToMain() {
        AppHost.start();
        BizServer s = AppHost.server();
        BizServer.User u = s.addUser("Wang", "86", "13800001001", "pass1234");
        AppLogin.enter(u, s.addCompany("Splash Co", "1", u));
        Intent next = splashNext();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The main screen must still be open after its posted work has run, which shows the saved
        // session was accepted.
        ShadowLooper.idleMainLooper();
        assertFalse(main.isFinishing());
    }
}
