/*
 * Sets up a signed-in admin of a fresh company on the business-server replacement and offers
 * finger-like steps over whatever windows the app shows. The constructor starts AppHost, creates
 * the user and the company, and stores the session through AppLogin.enter. colleague adds a
 * member, and as switches the stored session to that member. tap, press and type search the window
 * roots newest first, after laying each out at 1080x1920, and tap and press refuse views that have
 * no room on that screen. Each click idles the main looper, so the click's effects have run when
 * the step returns.
 */
package com.belvavik.app.edp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.dao.impl.UserDao;
import com.belvavik.app.edp.view.customerview.InputBlankView;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.BizServer;

/** Test host for the document jobs on top of AppHost: an admin of a new enterprise, the session stored behind the licence check. */
public final class DocsHost {
    public final BizServer server;
    public final BizServer.User user;
    public final BizServer.Company company;

    public DocsHost() throws Exception {
        AppHost.start();
        server = AppHost.server();
        // The phone number grows with the user count, so each user gets a distinct one: with 3
        // users on the server it is 139 followed by 10000003.
        user = server.addUser("张三", "86", "139" + (10000000 + server.users.size()), "pw123456");
        company = server.addCompany("测试企业", "1", user);
        AppLogin.enter(user, company);
        // The right code is set directly on GlobalInfoEDP, because enter does not set it.
        GlobalInfoEDP.getInstance().setRight("p1102");
        // toBlocking().first() blocks until initBaseNode emits, so the base node exists before the
        // constructor returns; an error from it fails the construction.
        new UserDao().initBaseNode().toBlocking().first();
    }

    /** A new member of the company, signed in on the server (switch to it with as). */
    public BizServer.User colleague(String name) {
        // Numbered the same way as the constructor's user, from the server's user count.
        BizServer.User u = server.addUser(name, "86", "139" + (10000000 + server.users.size()), "pw123456");
        server.join(company.id, u.id);
        // The company is also recorded on the user object, and the user signs in on the server, so
        // the server holds a session for this user before the app switches to it.
        u.company = company.id;
        server.login(u);
        return u;
    }

    /** Makes the app's session that user's, as if the user had signed in on this device and passed the check. */
    public void as(BizServer.User u) {
        // Only the stored session changes; the right set in the constructor stays as it was.
        AppLogin.enter(u, company);
    }

    public static void click(View v) {
        v.performClick();
        // idle runs everything queued on the main looper, so work posted by the click has run
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's windows (activities, dialogs, popups), newest first, laid out on a phone-sized screen. */
    @SuppressWarnings("unchecked")
    public static List<View> windows() throws Exception {
        // WindowManagerGlobal's private mViews list holds the root view of every added window; it
        // is read by reflection, as no public call lists them.
        Object g = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field f = g.getClass().getDeclaredField("mViews");
        f.setAccessible(true);
        // The list is copied before it is reversed, which leaves the framework's own list in
        // order; after the reversal the newest window comes first.
        List<View> roots = new ArrayList<>((List<View>) f.get(g));
        Collections.reverse(roots);
        for (View r : roots) {
            // Each root is measured and laid out at exactly 1080x1920, so the sizes and positions
            // that find and roomy read are set.
            r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            r.layout(0, 0, 1080, 1920);
        }
        return roots;
    }

    /** Lays out a part of the screen on its own at a phone's size; its view with that text, or null. */
    public static View shownIn(View part, String text) {
        part.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        part.layout(0, 0, 1080, 1920);
        return find(part, text);
    }

    /** Taps a text in a part of the screen laid out on its own (shownIn). */
    public static void tapIn(View part, String text) {
        View v = shownIn(part, text);
        if (v == null) throw new AssertionError("no " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    /** Taps the shown text in the newest window that has it, as a finger would (on its clickable row or button). */
    public static void tap(String text) throws Exception {
        // The newest window that holds the text wins, and older windows are not searched after it.
        for (View root : windows()) {
            View v = find(root, text);
            if (v == null) continue;
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            // roomy throws when the view has no size or lies off the screen, so tapping something
            // a user could not reach fails the step.
            click(roomy(v));
            return;
        }
        throw new AssertionError("no " + text + " on screen");
    }

    /** Presses the view with that id in the newest window that has one shown. */
    public static void press(int id) throws Exception {
        for (View root : windows()) {
            View v = root.findViewById(id);
            // isShown requires the view and all its ancestors to be visible, so a hidden button in
            // a newer window is passed over for a shown one in an older window.
            if (v != null && v.isShown()) {
                click(roomy(v));
                return;
            }
        }
        throw new AssertionError("no button");
    }

    /** The view, if it has room on the phone-sized screen: some width and height, and a part of it on the screen. */
    static View roomy(View v) {
        // x and y become the view's position in its window root: each level adds its offset in its
        // parent and subtracts the parent's scroll; for example, a top of 500 inside a parent at
        // top 0 scrolled by 300 gives y = 200.
        int x = 0, y = 0;
        for (View p = v; ; ) {
            x += p.getLeft();
            y += p.getTop();
            if (!(p.getParent() instanceof View)) break;
            p = (View) p.getParent();
            x -= p.getScrollX();
            y -= p.getScrollY();
        }
        // At least one pixel must overlap the 1080x1920 screen: a view 100 wide at x = -100 ends
        // at 0 and fails.
        if (v.getWidth() <= 0 || v.getHeight() <= 0 || x >= 1080 || y >= 1920 || x + v.getWidth() <= 0 || y + v.getHeight() <= 0) {
            throw new AssertionError("no room for " + v + ": " + v.getWidth() + "x" + v.getHeight() + " at " + x + "," + y);
        }
        return v;
    }

    /** A picture of one colour, as PNG bytes. */
    public static byte[] png(int width, int height, int colour) {
        // eraseColor fills every ARGB_8888 pixel with the colour; PNG is lossless, so the quality
        // of 100 has no effect.
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Types into the newest window's text input with that id. */
    public static void type(int id, String text) throws Exception {
        for (View root : windows()) {
            View v = root.findViewById(id);
            // Only an InputBlankView counts: a view of another type with this id is passed over,
            // and the search goes on into older windows.
            if (v instanceof InputBlankView) {
                ((InputBlankView) v).setText(text);
                return;
            }
        }
        throw new AssertionError("no input");
    }

    private static View find(View v, String text) {
        // A view that is not VISIBLE hides its whole subtree, because its children are never
        // visited.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The search is depth-first in child order and returns the first view whose text matches
        // exactly.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
