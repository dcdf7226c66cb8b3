/*
 * Drives the jobs tab of the main screen in Robolectric against the in-process BizServer. setUp
 * seeds a fresh user and home company on the shared server. jobs() enters that company, builds
 * MainActivity into main, switches to the jobs fragment and returns its view; tab(),
 * documentsShown() and started() all read main, so jobs() must run first. Background answers land
 * later, so checks poll with until(). The after hook ends the main screen's background work.
 */
package com.belvavik.app.edp.view.jobs;

import static com.belvavik.app.edp.AppLogin.next;
import static com.belvavik.app.edp.AppLogin.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belvavik.app.edp.AppHost;
import com.belvavik.app.edp.AppLogin;
import com.belvavik.app.edp.DocsHost;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.AppAdvert;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.view.approval.ApprovalListActivity;
import com.belvavik.app.edp.view.jobs.impl.RecentViewActivity;
import com.belvavik.app.edp.view.jobs.impl.UnreadCircularizeActivity;
import com.belvavik.app.edp.view.login.impl.ChangeEnterpriseActivity;
import com.belvavik.app.edp.view.main.impl.MainActivity;

import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BizServer;

/** The jobs tab, from the main screen after signing in, against the business-API replacement. */
@RunWith(RobolectricTestRunner.class)
public class JobsTabTest {
    /**
     * Shared fake server returned by AppLogin.pointApp. Each test seeds users, companies, counts
     * and rights on it before the screen is built.
     */
    private BizServer server;
    private BizServer.User user;
    private BizServer.Company home;
    private MainActivity main;

    @Before
    public void setUp() {
        server = AppLogin.pointApp();
        // The phone is derived from the current user count, so each test gets its own number on
        // the shared server. With 3 users already present it is "1368" + "1000003" = 13681000003.
        String phone = "1368" + (1000000 + server.users.size());
        user = server.addUser("Li", "86", phone, "pw1");
        // The company name embeds the phone, so company names stay unique across tests as well.
        home = server.addCompany("甲" + phone, "1", user);
    }

    @After
    public void endMainScreen() {
        AppHost.endMainScreen(); // the session check and the message manager would go on into later tests
    }

    /**
     * Signs who in to the home company, sets up MainActivity and keeps it in main for the other
     * helpers. It returns the jobs fragment's view.
     */
    private View jobs(BizServer.User who) {
        AppLogin.enter(who, home);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return tab();
    }

    /**
     * Fails unless the fragment tagged jobs exists and is visible, so callers always get an
     * attached view.
     */
    private View tab() {
        DocsHost.click(main.findViewById(R.id.rb_jobs));
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("jobs");
        assertTrue(f != null && f.isVisible());
        return f.getView();
    }

    private static String text(View v, int id) {
        // String.valueOf turns the CharSequence into a String so it can be compared with equals.
        return String.valueOf(((TextView) v.findViewById(id)).getText());
    }

    private boolean documentsShown() {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("documents");
        return f != null && f.isVisible();
    }

    /** taps closer than 700 ms are ignored by the screen */
    private static void tap(View v) throws InterruptedException {
        // Sleeping 750 ms leaves 50 ms above the screen's limit, so a tap right after the previous
        // one still counts.
        Thread.sleep(750);
        DocsHost.click(v);
    }

    private String started() {
        // Each call pops one queued start intent from the shadow; null means none is left.
        Intent i = shadowOf(main).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void countsBannerAndSwitchingCompany() throws Exception {
        // The first banner gets endTime 0, marking it as over. The check below expects it never to
        // reach the local advert table, while the second banner must.
        server.addAdvert(BizServer.BANNER, "http://127.0.0.1/over-" + home.id + ".png").put("endTime", 0L);
        server.addAdvert(BizServer.BANNER, "http://127.0.0.1/banner-" + home.id + ".png");
        BizServer.Company other = server.addCompany("乙" + user.phone, "2", server.addUser("Wu", "86", "1500" + user.phone.substring(4), "x"));
        // put returns the earlier undoItem function, kept in undo and put back at the end for
        // later tests. The home company answers 120 and any other company answers 2.
        java.util.function.ToIntFunction<BizServer.Req> undo = server.counts.put("undoItem", r -> r.company() == home ? 120 : 2);
        server.join(other.id, user.id);
        View v = jobs(user);
        // 120 is shown capped as 99+, which proves the count was asked for the home company; the
        // other company would show 2.
        until("counts", () -> "99+".equals(text(v, R.id.tv_count_unread_approval)) && "0".equals(text(v, R.id.tv_count_unread_circulation)));
        until("banner stored", () -> {
            // Looks for any stored advert whose content mentions the home company id.
            for (AppAdvert a : GreenDaoHelper.getDaoSession().getAppAdvertDao().loadAll()) if (a.getContent().contains(home.id)) return true;
            return false;
        });
        assertTrue(GreenDaoHelper.getDaoSession().getAppAdvertDao().loadAll().stream().noneMatch(a -> a.getContent().contains("over-" + home.id)));

        // The selector's rows sit in the first child of select_view. The wait needs one row per
        // company the user belongs to.
        android.view.ViewGroup rows = (android.view.ViewGroup) ((android.view.ViewGroup) v.findViewById(R.id.select_view)).getChildAt(0);
        until("both companies listed", () -> rows.getChildCount() == 2);
        // Tapping home and then the other company opens ChangeEnterpriseActivity. Its licence
        // refusal names the other company's admin, and the current company id stays home's.
        DocsHost.tap(home.name);
        DocsHost.tap(other.name);
        ChangeEnterpriseActivity change = next(main, ChangeEnterpriseActivity.class);
        AppLogin.changeShows(change, main.getString(R.string.company_license_expired, "Wu"));
        assertEquals(home.id, GlobalInfoEDP.getInstance().getCompanyId());
        server.counts.put("undoItem", undo);
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        View v = jobs(user);
        // The net disk entry opens only with p1102, so the test waits until the rights list holds
        // it.
        until("rights", () -> GlobalInfoEDP.getInstance().getRight().contains("p1102"));
        DocsHost.click(v.findViewById(R.id.app_my_sky_driver));
        assertTrue(documentsShown());
        // After returning to jobs, the queue of started intents is drained, so the asserts below
        // see only what the following taps open.
        DocsHost.click(main.findViewById(R.id.rb_jobs));
        while (started() != null) ;
        // tap() spaces the taps so the screen's repeat guard drops none. Each tap must start the
        // named activity.
        tap(v.findViewById(R.id.layout_jobs_unread));
        assertEquals(UnreadCircularizeActivity.class.getName(), started());
        tap(v.findViewById(R.id.layout_jobs_schedule));
        assertEquals(ApprovalListActivity.class.getName(), started());
        tap(v.findViewById(R.id.layout_jobs_recent_reading));
        assertEquals(RecentViewActivity.class.getName(), started());
    }

    /** The net disk module opens only with the enterprise's right p1102: an admin has it, a member once granted. */
    @Test
    public void rightsDecideTheModules() {
        // The member's phone keeps the admin's digits after the fourth behind a new prefix, so it
        // is new yet unique per test.
        BizServer.User member = server.addUser("Zhao", "86", "1501" + user.phone.substring(4), "pw1");
        // join returns the employee id, which keys the server's rights map below.
        String emp = server.join(home.id, member.id);
        View v = jobs(member);
        // The member starts without p1102, so the net disk tap only shows the not-available toast.
        until("rights asked", () -> !GlobalInfoEDP.getInstance().getRight().contains("p1102"));
        DocsHost.click(v.findViewById(R.id.app_my_sky_driver));
        assertEquals(main.getString(R.string.not_available), AppHost.toast());
        assertTrue(!documentsShown());

        // After p1102 is granted on the server, the test switches to documents and back to jobs,
        // then waits until the app's rights include p1102 before tapping again.
        server.rights.put(emp, Set.of("p1102"));
        DocsHost.click(main.findViewById(R.id.rb_documents));
        DocsHost.click(main.findViewById(R.id.rb_jobs));
        until("granted", () -> GlobalInfoEDP.getInstance().getRight().contains("p1102"));
        DocsHost.click(v.findViewById(R.id.app_my_sky_driver));
        assertTrue(documentsShown());
    }
}
