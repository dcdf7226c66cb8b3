/*
 * Robolectric tests of the messaging features, run against the business server plus a message
 * server started by ImServer. Each test creates a user and a colleague in one company; the
 * colleague, and in one test two system notice accounts, talk through IMessageAccess devices from
 * ImServer.device(), while the app is signed in through signIn and driven through the messages
 * tab, chat, chat settings, contacts and the exported message service. The helpers wait with
 * until, which idles the main looper for up to a minute. They also lay out RecyclerView rows at a
 * fixed 1080×1920 size so that row views can be searched and clicked. tearDown stops the devices
 * and the main screen so that no background work runs on into the next test.
 */
package com.belvavik.app.edp.view.messages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.app.common.IMessageAccess;
import com.belvavik.app.common.beans.JcsMessage;
import com.belvavik.app.common.im.aidl.MessageAccessService;
import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.edp.AppHost;
import com.belvavik.app.edp.AppLogin;
import com.belvavik.app.edp.ImServer;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.main.impl.MainActivity;
import com.belvavik.app.common.view.keyboard.XhsEmoticonsKeyBoard;
import com.belvavik.app.edp.beans.LocalMessage;
import com.belvavik.app.edp.dao.impl.MessageDao;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.DocsHost;
import com.belvavik.app.edp.view.messages.impl.AbnormalMessageActivity;
import com.belvavik.app.edp.view.messages.impl.ChatActivity;
import com.belvavik.app.edp.view.messages.impl.ContactActivity;
import com.belvavik.app.edp.view.messages.impl.ContactInfoActivity;
import com.belvavik.app.edp.view.messages.impl.FreqContactActivity;
import com.belvavik.app.edp.view.messages.impl.WorkmateActivity;
import com.belvavik.app.edp.view.messages.impl.DocumentMessagesActivity;
import com.belvavik.app.edp.view.messages.impl.DocumentMsgDetailActivity;
import com.belvavik.app.edp.view.messages.impl.ChatSettingActivity;
import com.belvavik.app.edp.view.messages.impl.MessagesFragment;
import com.belvavik.app.edp.view.messages.impl.OriginalImageActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import server.BizServer;
import server.OrgRoutes;

/** The messages jobs: the app signs in to the message server (ejabberd on loopback) and chats with a colleague. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS, which trusts the message server through the JVM's trust store
public class MessagesJobsTest {
    private BizServer server;
    private BizServer.User me, mate;
    private BizServer.Company company;
    /**
     * Set by mateOnline; signIn uses it to log the colleague out and back in before the app signs
     * in.
     */
    private IMessageAccess mateDevice;

    @Before
    public void setUp() {
        server = AppLogin.pointApp();
        ImServer.start(server);
        ImServer.serveBinding();
        // Numbers come from the running user count, so they differ across tests on the shared
        // server; the colleague's number is taken after the first user is added, so its count is
        // one higher, for example 13661000004 and then 13771000005.
        String phone = "1366" + (1000000 + server.users.size());
        me = server.addUser("Lin", "86", phone, "pw1");
        company = server.addCompany("Chat" + phone, "1", me);
        mate = server.addUser("Mei", "86", "1377" + (1000000 + server.users.size()), "pw2");
        server.join(company.id, mate.id);
    }

    @After
    public void tearDown() {
        ImServer.stopDevices();
        AppHost.endMainScreen();
    }

    /** The colleague's device: the message service signed in with the colleague's session. */
    private IMessageAccess mateOnline() throws Exception {
        mateDevice = ImServer.device();
        // The colleague's device logs in with a token from a real server login, so the message
        // server accepts it as that user.
        mateDevice.login(mate.id, (String) server.login(mate).get("token"), null, "im.acmesoft.example", "5222");
        return mateDevice;
    }

    /** A message as the colleague's ChatPresenter builds it. */
    private String fromMate(String text) {
        // A new random id per message, so repeated texts are still separate messages.
        JcsMessage m = new JcsMessage();
        m.setId(UUID.randomUUID().toString());
        m.setFromId(mate.id);
        m.setFromName(mate.name);
        m.setToId(me.id);
        m.setToName(me.name);
        // Employee ids come from the company's member map, keyed by user id.
        m.setFromEmpId(company.members.get(mate.id));
        m.setToEmpId(company.members.get(me.id));
        m.setTeamId(company.id);
        m.setContent(text);
        // Content type 1 and from type 1; other tests re-parse this JSON to change the type or the
        // sender.
        m.setContentType(1);
        m.setFromType(1);
        m.setStamp(System.currentTimeMillis());
        return GsonUtils.Java2Json(m);
    }

    /** Runs the main looper until done holds; the message service polls every few seconds, so up to a minute. */
    static void until(String what, java.util.function.BooleanSupplier done) {
        // Absolute deadline: one minute from the first check, however long each check takes.
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            // Idling runs any work posted to the main looper, so callbacks delivered there take
            // effect before the next check.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits (up to a minute, the host is shared) for the activity to start a screen of the given class and builds it. */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> screen) {
        // A one-element array lets the lambda store the matched intent for the build below.
        Intent[] seen = new Intent[1];
        until(screen.getSimpleName(), () -> {
            ShadowLooper.idleMainLooper();
            // Drains every started intent on each pass and keeps the last one whose component is
            // the requested class; intents with no component are skipped.
            for (Intent i; (i = Shadows.shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) seen[0] = i;
            }
            return seen[0] != null;
        });
        // The screen is built from the captured intent, so it sees the extras the caller put in.
        return org.robolectric.Robolectric.buildActivity(screen, seen[0]).setup().get();
    }

    private MainActivity signIn() throws Exception {
        if (mateDevice != null) {
            // what she sent while I was away is stored before I sign in: her device's sign-off waits for the server
            mateDevice.logout("out_null");
            mateDevice.login(mate.id, (String) server.login(mate).get("token"), null, "im.acmesoft.example", "5222");
        }
        AppLogin.enter(me, company);
        // The main screen is built only after AppLogin.enter has stored the session and company.
        return org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The messages tab's rows as "name:content:unread". */
    private static List<String> rows(MainActivity main) {
        // The messages tab is found by its fragment tag, so it must already be added, which
        // tapping rb_message does.
        MessagesFragment f = (MessagesFragment) main.getSupportFragmentManager().findFragmentByTag("messages");
        RecyclerView list = f.getView().findViewById(R.id.swipe_rv_msgs);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView count = row.findViewById(R.id.msg_count);
            rows.add(text(row, R.id.name_tv) + ":" + text(row, R.id.content_tv) + ":"
                    + (count.getVisibility() == View.VISIBLE ? count.getText() : "0"));
        }
        return rows;
    }

    /** The row at a position, scrolled to and laid out on a phone-sized screen (rows fill the screen). */
    static View row(RecyclerView list, int position) {
        // Scrolling to the position, then measuring and laying out at exactly 1080×1920, makes the
        // list bind that row, so a view holder exists for it.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return String.valueOf(((TextView) v.findViewById(id)).getText());
    }

    private static String badge(MainActivity main) throws Exception {
        // mCount is a private field, so it is read by reflection.
        java.lang.reflect.Field f = MainActivity.class.getDeclaredField("mCount");
        f.setAccessible(true);
        TextView t = (TextView) f.get(main);
        // A hidden badge reads as the empty string, never as "0".
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    @Test
    public void loginToMessageServerListsConversationsWithUnreadCountsAndBadge() throws Exception {
        IMessageAccess mateDevice = mateOnline();
        // sent while I am away: kept by the server and fetched at my login
        assertTrue(mateDevice.send(mate.id, me.id, fromMate("早上好"), 1));
        assertTrue(mateDevice.send(mate.id, me.id, fromMate("文件看了吗"), 1));
        MainActivity main = signIn();
        main.findViewById(R.id.rb_message).performClick();
        ShadowLooper.idleMainLooper();
        until("two unread from Mei", () -> {
            ((MessagesFragment) main.getSupportFragmentManager().findFragmentByTag("messages")).queryLocalData();
            ShadowLooper.idleMainLooper();
            // both come together from the offline store; the row shows the one stored last
            return rows(main).contains("Mei:文件看了吗:2") || rows(main).contains("Mei:早上好:2");
        });
        until("badge 2", () -> "2".equals(safeBadge(main)));
    }

    /** Waits (up to a minute) for the next message the device hands out. */
    private static JcsMessage accept(IMessageAccess device) throws Exception {
        // Polls without sleeping, idling the main looper on every pass so that the app's own work
        // can go on; the first JSON message returned is parsed into a JcsMessage.
        long end = System.currentTimeMillis() + 60000;
        for (String m; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            if ((m = device.accept()) != null) return GsonUtils.Json2Java(m, JcsMessage.class);
        }
        throw new AssertionError("no message reached the device");
    }

    static boolean shows(View v, String text) {
        // Depth-first search: true if this view or any descendant is a TextView whose text
        // contains the given text.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static boolean listShows(RecyclerView list, String text) {
        // Rows are laid out one position at a time, because only bound rows have views to search.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (shows(row(list, i), text)) return true;
        return false;
    }

    /** Opens the chat from the colleague's row in the messages tab, once their message is listed. */
    private ChatActivity openChat(MainActivity main) {
        main.findViewById(R.id.rb_message).performClick();
        ShadowLooper.idleMainLooper();
        MessagesFragment f = (MessagesFragment) main.getSupportFragmentManager().findFragmentByTag("messages");
        RecyclerView list = f.getView().findViewById(R.id.swipe_rv_msgs);
        until("Mei listed", () -> {
            f.queryLocalData();
            ShadowLooper.idleMainLooper();
            return listShows(list, "Mei");
        });
        // No upper bound is needed: the wait above has already found a row with the colleague's
        // name.
        for (int i = 0; ; i++) {
            View row = row(list, i);
            if (shows(row, "Mei")) {
                row.performClick();
                break;
            }
        }
        return next(main, ChatActivity.class);
    }

    @Test
    public void chatWithColleagueBothWaysAndSentState() throws Exception {
        IMessageAccess mateDevice = mateOnline();
        mateDevice.send(mate.id, me.id, fromMate("在吗"), 1);
        ChatActivity chat = openChat(signIn());
        XhsEmoticonsKeyBoard keys = chat.findViewById(R.id.ek_bar);
        // The text mixes Chinese with a surrogate-pair emoji, so the check covers characters
        // outside the basic plane.
        keys.getEtChat().setText("在的\uD83D\uDE00马上到");
        keys.getBtnSend().performClick();
        ShadowLooper.idleMainLooper();
        JcsMessage got = accept(mateDevice);
        assertEquals("在的\uD83D\uDE00马上到", got.getContent());
        assertEquals(me.id, got.getFromId());
        assertEquals(company.id, got.getTeamId());
        // the sent message is marked sent in my store
        until("sent state", () -> {
            // Polls the local store until the message with the id the colleague received has send
            // status 1.
            for (LocalMessage m : new MessageDao().queryMessage(mate.id, null, true)) {
                if (m.getId().equals(got.getId())) return m.getSendStatus() == 1;
            }
            return false;
        });
        // the colleague's answer comes live into the open chat
        mateDevice.send(mate.id, me.id, fromMate("好的\uD83D\uDC4D"), 1);
        // The answer is not re-sent to the chat by hand; the test only waits for the open chat's
        // list to show it.
        RecyclerView talk = chat.findViewById(R.id.rv_chat_list);
        until("answer shown", () -> listShows(talk, "好的\uD83D\uDC4D"));
    }

    @Test
    public void chatSettingsPinToTopAndClearMessages() throws Exception {
        mateOnline().send(mate.id, me.id, fromMate("周报发你了"), 1);
        MainActivity main = signIn();
        ChatActivity chat = openChat(main);
        // the welcome message came after Mei's, so the pin is what puts Mei first
        assertEquals("企数空间小秘书", rows(main).get(0).split(":")[0]);
        // The title's right button is private, so it is reached by reflection to open the chat
        // settings.
        java.lang.reflect.Field more = TitleView.class.getDeclaredField("mIbRight");
        more.setAccessible(true);
        ((View) more.get(chat.findViewById(R.id.title_chat))).performClick();
        ChatSettingActivity setting = next(chat, ChatSettingActivity.class);
        // Pinning is checked in the messages tab behind the chat, reloaded from storage on every
        // poll.
        setting.findViewById(R.id.horzitems_top).performClick();
        MessagesFragment f = (MessagesFragment) main.getSupportFragmentManager().findFragmentByTag("messages");
        until("Mei pinned first", () -> {
            f.queryLocalData();
            ShadowLooper.idleMainLooper();
            return rows(main).get(0).startsWith("Mei:");
        });
        setting.findViewById(R.id.horzitems_clear).performClick();
        ShadowLooper.idleMainLooper();
        // Pressing the popup's negativeButton goes on with clearing, as the checks below show.
        AppLogin.popupView(R.id.negativeButton).performClick();
        setting.onBackPressed();
        // The settings result is delivered to the chat explicitly, after which the chat's list
        // must be empty at once.
        Shadows.shadowOf(chat).receiveResult(new Intent(chat, ChatSettingActivity.class),
                Shadows.shadowOf(setting).getResultCode(), Shadows.shadowOf(setting).getResultIntent());
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.rv_chat_list)).getAdapter().getItemCount());
        until("Mei's messages gone", () -> {
            f.queryLocalData();
            ShadowLooper.idleMainLooper();
            // Clearing must remove the colleague's messages from the store and the colleague's row
            // from the messages tab.
            return new MessageDao().queryMessage(mate.id, null, true).isEmpty() && !rows(main).toString().contains("Mei");
        });
    }

    /** The business system's notice account (its fixed id) on the message server. */
    private IMessageAccess systemOnline(String id, String name) throws Exception {
        // A user with the given id is put straight into the server's user map so it can log in;
        // its phone is the id and its nation is "0".
        BizServer.User sys = new BizServer.User();
        sys.id = id;
        sys.name = name;
        sys.nation = "0";
        sys.phone = id;
        server.users.put(id, sys);
        IMessageAccess d = ImServer.device();
        d.login(id, (String) server.login(sys).get("token"), null, "im.acmesoft.example", "5222");
        return d;
    }

    private String notice(String fromId, String fromName, Object body) {
        // Starts from fromMate's JSON with the body serialised as the content, then re-parses it
        // and replaces the sender with the notice account and from type 0.
        JcsMessage m = GsonUtils.Json2Java(fromMate(GsonUtils.Java2Json(body)), JcsMessage.class);
        m.setFromId(fromId);
        m.setFromName(fromName);
        m.setFromType(0);
        return GsonUtils.Java2Json(m);
    }

    /** Taps the messages-tab row of a sender and builds the screen it starts. */
    private <T extends android.app.Activity> T openRow(MainActivity main, String name, Class<T> screen) {
        MessagesFragment f = (MessagesFragment) main.getSupportFragmentManager().findFragmentByTag("messages");
        RecyclerView list = f.getView().findViewById(R.id.swipe_rv_msgs);
        until(name + " listed", () -> {
            f.queryLocalData();
            ShadowLooper.idleMainLooper();
            return listShows(list, name);
        });
        // No upper bound: the wait above has shown that a row with the name exists.
        for (int i = 0; ; i++) {
            View row = row(list, i);
            if (shows(row, name)) {
                try {
                    Thread.sleep(800); // taps closer than 700 ms are ignored
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                row.performClick();
                return next(main, screen);
            }
        }
    }

    /** Long-presses the first row and picks delete in the menu at the finger. */
    private static void deleteFirst(RecyclerView list) throws Exception {
        row(list, 0).performLongClick();
        ShadowLooper.idleMainLooper();
        // The delete entry is found by its text and tapped through DocsHost.
        DocsHost.tap("删除");
    }

    @Test
    public void documentAndAbnormalMessagesListOpenDelete() throws Exception {
        systemOnline("100000", "文档管理").send("100000", me.id, notice("100000", "文档管理",
                BizServer.map("id", "F77", "type", "0", "name", "合同", "message", "张三共享了文件夹合同")), 1);
        systemOnline("100005", "异常告警").send("100005", me.id, notice("100005", "异常告警",
                BizServer.map("fromEmpName", "李四", "operationObjName", "报价单", "operationContent", "频繁下载")), 1);
        MainActivity main = signIn();
        main.findViewById(R.id.rb_message).performClick();
        ShadowLooper.idleMainLooper();

        DocumentMessagesActivity docs = openRow(main, "文档管理", DocumentMessagesActivity.class);
        RecyclerView docList = docs.findViewById(R.id.rv_doc_msg);
        until("notice listed", () -> docList.getAdapter().getItemCount() == 1);
        assertTrue(shows(row(docList, 0), "张三共享了文件夹合同"));
        Thread.sleep(800); // taps closer than 700 ms are ignored
        row(docList, 0).performClick();
        // The detail screen is read from the shadow instead of through next, because only its
        // intent is checked.
        Intent open = Shadows.shadowOf(docs).getNextStartedActivity();
        assertEquals(DocumentMsgDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("F77", open.getStringExtra("parentId"));
        assertEquals("合同", open.getStringExtra("parentName"));
        deleteFirst(docList);
        assertEquals(0, docList.getAdapter().getItemCount());
        // Deleting a row must also remove the notice from the local store, which is polled by the
        // notice account's id.
        until("notice deleted", () -> new MessageDao().queryMessage("100000", null, true).isEmpty());

        AbnormalMessageActivity alarms = openRow(main, "异常告警", AbnormalMessageActivity.class);
        RecyclerView alarmList = alarms.findViewById(R.id.rv_msg);
        until("alarm listed", () -> alarmList.getAdapter().getItemCount() == 1);
        // The alarm row shows the operator's name joined to the operation content.
        assertTrue(shows(row(alarmList, 0), "李四频繁下载"));
        deleteFirst(alarmList);
        assertEquals(0, alarmList.getAdapter().getItemCount());
        until("alarm deleted", () -> new MessageDao().queryMessage("100005", null, true).isEmpty());
    }

    /** Taps the row showing a text in a list (rows are laid out one at a time). */
    private static void tapRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (shows(row, text)) {
                row.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void contactsOrganisationCardAndFrequentContacts() throws Exception {
        // A department with a team inside it; the colleague is placed in the department, while the
        // user stays at the top level.
        String dept = OrgRoutes.addDept(server, company.id, null, "研发部");
        String team = OrgRoutes.addDept(server, company.id, dept, "前端组");
        OrgRoutes.place(server, company.id, mate.id, dept);
        mateOnline().send(mate.id, me.id, fromMate("有空吗"), 1);
        MainActivity main = signIn();
        main.findViewById(R.id.rb_message).performClick();
        ShadowLooper.idleMainLooper();
        MessagesFragment f = (MessagesFragment) main.getSupportFragmentManager().findFragmentByTag("messages");
        f.getView().findViewById(R.id.title_back).performClick();
        ContactActivity contacts = next(main, ContactActivity.class);
        RecyclerView people = contacts.findViewById(R.id.rv_recently_contact);
        until("the company's people", () -> listShows(people, "Mei") && listShows(people, "Lin"));

        // The first row of the people list carries the link to the organisation screen.
        row(people, 0).findViewById(R.id.layout_workmate).performClick();
        WorkmateActivity orgs = next(contacts, WorkmateActivity.class);
        RecyclerView top = orgs.getSupportFragmentManager().findFragmentByTag("root").getView().findViewById(R.id.rv_org_person);
        // At the root, the department and the top-level user appear but not the colleague, who
        // sits inside the department.
        until("departments and top-level people", () -> listShows(top, "研发部") && listShows(top, "Lin") && !listShows(top, "Mei"));
        tapRow(top, "研发部");
        // Each department's fragment is tagged with its id, so it can be looked up after it opens.
        RecyclerView inDept = orgs.getSupportFragmentManager().findFragmentByTag(dept).getView().findViewById(R.id.rv_org_person);
        until("the department's people and team", () -> listShows(inDept, "Mei") && listShows(inDept, "前端组"));
        // down to the team, then back to the department from the path above the list
        tapRow(inDept, "前端组");
        assertNotNull(orgs.getSupportFragmentManager().findFragmentByTag(team));
        RecyclerView path = orgs.findViewById(R.id.rv_index);
        // Index 2 of the path is the department entry; tapping it removes the team fragment and
        // shows the department again, leaving three path entries.
        row(path, 2).findViewById(R.id.tv_index_name).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(orgs.getSupportFragmentManager().findFragmentByTag(team));
        assertFalse(orgs.getSupportFragmentManager().findFragmentByTag(dept).isHidden());
        assertEquals(3, path.getAdapter().getItemCount());
        tapRow(inDept, "Mei");
        ContactInfoActivity card = next(orgs, ContactInfoActivity.class);
        View cardView = card.getWindow().getDecorView();
        until("Mei's card with her enterprise", () -> shows(cardView, mate.phone) && shows(cardView, company.name));
        until("her department on the card", () -> {
            // The card is measured and laid out on every poll so its inner list binds the
            // department rows once they arrive.
            cardView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            cardView.layout(0, 0, 1080, 1920);
            return card.findViewById(R.id.recyclerview) instanceof RecyclerView && listShows(card.findViewById(R.id.recyclerview), "研发部");
        });
        assertEquals("Mei", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());

        // her message makes her a frequent contact; the screen reads them once when it opens
        until("her message stored", () -> !new MessageDao().queryMessage(mate.id, null, true).isEmpty());
        // The screen is built only after the message is stored, because it reads frequent contacts
        // once when it opens.
        FreqContactActivity freq = org.robolectric.Robolectric.buildActivity(FreqContactActivity.class).setup().get();
        RecyclerView recent = freq.findViewById(R.id.rv_recently_contact);
        until("Mei among frequent contacts", () -> listShows(recent, "Mei"));
        tapRow(recent, "Mei");
        View herCard = next(freq, ContactInfoActivity.class).getWindow().getDecorView();
        until("her card", () -> shows(herCard, mate.phone));
    }

    @Test
    public void otherAppsBindTheMessageServiceAndReadMessages() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName(app.getPackageName(), MessageAccessService.class.getName());
        // The service must be exported, since other apps bind it by component name.
        assertTrue("exported to other apps", app.getPackageManager().getServiceInfo(name, 0).exported);
        IBinder[] bound = new IBinder[1];
        app.bindService(new Intent().setComponent(name), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName n, IBinder b) {
                bound[0] = b;
            }

            @Override
            public void onServiceDisconnected(ComponentName n) {
            }
        }, Context.BIND_AUTO_CREATE);
        // Idling delivers onServiceConnected, which fills bound[0] before it is used.
        ShadowLooper.idleMainLooper();
        // The raw binder is wrapped into the AIDL interface, as an outside app would do.
        IMessageAccess access = IMessageAccess.Stub.asInterface(bound[0]);
        access.login(me.id, (String) server.login(me).get("token"), null, "im.acmesoft.example", "5222");
        IMessageAccess mateDevice = mateOnline();
        mateDevice.send(mate.id, me.id, fromMate("审批已通过"), 1);
        assertEquals("审批已通过", accept(access).getContent());
        JcsMessage reply = GsonUtils.Json2Java(fromMate("收到"), JcsMessage.class);
        reply.setFromId(me.id);
        reply.setToId(mate.id);
        // The reply reuses fromMate's fields with sender and receiver swapped.
        assertTrue(access.send(me.id, mate.id, GsonUtils.Java2Json(reply), 1));
        assertEquals("收到", accept(mateDevice).getContent());
    }

    @Test
    public void picturesGoByKeyAndOpenInTheOriginal() throws Exception {
        IMessageAccess mateDevice = mateOnline();
        mateDevice.send(mate.id, me.id, fromMate("发张图"), 1);
        ChatActivity chat = openChat(signIn());
        File png = new File(chat.getCacheDir(), "shot.png");
        // A 4×4 PNG written to the chat's cache directory is the file the gallery hands back.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        // the picture menu, once the storage permission is answered, opens the gallery; the host's gallery picks one file
        chat.onRequestPermissionsResult(1, new String[0], new int[0]);
        Intent gallery = Shadows.shadowOf(chat).getNextStartedActivity();
        Intent picked = new Intent().putStringArrayListExtra("data", new ArrayList<>(List.of(png.getPath())));
        // Result code 20 with a one-path data list is delivered as the gallery's answer; the chat
        // then sends the picture to the colleague.
        Shadows.shadowOf(chat).receiveResult(gallery, 20, picked);
        JcsMessage got = accept(mateDevice);
        assertEquals(2, got.getContentType());
        // The thumbnail URL points at the business server, and the content field carries the
        // picture's key.
        assertTrue(got.getThumbUrl().startsWith(server.baseUrl()));
        String key = got.getContent();

        // the colleague sends it back; I open it and get the original
        JcsMessage back = GsonUtils.Json2Java(fromMate(key), JcsMessage.class);
        back.setContentType(2);
        back.setThumbUrl(got.getThumbUrl());
        mateDevice.send(mate.id, me.id, GsonUtils.Java2Json(back), 1);
        RecyclerView talk = chat.findViewById(R.id.rv_chat_list);
        View[] photo = new View[1];
        // her question, my picture, her picture
        until("her picture shown", () -> {
            int last = talk.getAdapter().getItemCount() - 1;
            // Only a list of three rows counts, and the photo view is taken from the last one; any
            // other count keeps waiting.
            photo[0] = last == 2 ? row(talk, last).findViewById(R.id.iv_photo) : null;
            return photo[0] != null && photo[0].getVisibility() == View.VISIBLE;
        });
        photo[0].performClick();
        OriginalImageActivity original = next(chat, OriginalImageActivity.class);
        // The original screen must be told the picture comes from the network.
        assertTrue("opened as a network picture", original.getIntent().getBooleanExtra("isNetRes", false));
        until("original kept with the message", () -> {
            for (LocalMessage m : new MessageDao().queryMessage(mate.id, null, true)) {
                if (m.getId().equals(back.getId()) && m.getOriginalUrl() != null) return true;
            }
            return false;
        });
        String url = null;
        for (LocalMessage m : new MessageDao().queryMessage(mate.id, null, true)) if (m.getId().equals(back.getId())) url = m.getOriginalUrl();
        // The original URL stored with the message is fetched, and it must return exactly the PNG
        // bytes written earlier.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(java.util.Arrays.equals(Files.readAllBytes(png.toPath()), in.readAllBytes()));
        }
    }

    @Test
    public void voiceNoteRecordedOnTheButtonReachesTheColleague() throws Exception {
        IMessageAccess mateDevice = mateOnline();
        mateDevice.send(mate.id, me.id, fromMate("说吧"), 1);
        ChatActivity chat = openChat(signIn());
        // Audio permission is granted up front, so pressing the voice button starts recording.
        Shadows.shadowOf(chat.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        View button = ((XhsEmoticonsKeyBoard) chat.findViewById(R.id.ek_bar)).getBtnVoice();
        // ACTION_DOWN on the voice button starts the note; the matching ACTION_UP below ends and
        // sends it.
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        // the microphone is the device's: the host writes what it recorded into the recorder's file
        java.lang.reflect.Field path = button.getClass().getDeclaredField("mFilePath");
        path.setAccessible(true);
        // Five bytes written straight into the recorder's file become the note's audio.
        byte[] clip = {7, 7, 1, 2, 3};
        Files.write(new File((String) path.get(button)).toPath(), clip);
        Thread.sleep(1200); // shorter notes are dropped
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        JcsMessage got = accept(mateDevice);
        assertEquals(3, got.getContentType());
        String content = got.getContent();
        // The content ends with '_' followed by the clip in Base64 without line wraps; decoding
        // the part after the last '_' must give back the five bytes.
        assertArrayEquals(clip, android.util.Base64.decode(content.substring(content.lastIndexOf('_') + 1), android.util.Base64.NO_WRAP));
        until("my note marked sent, without its data", () -> {
            for (LocalMessage m : new MessageDao().queryMessage(mate.id, null, true)) {
                // the file stays, the data is cut off (the host's data folder has '_' in its name, which the app's
                // split on '_' doesn't expect: it cuts the duration too)
                if (m.getId().equals(got.getId())) return m.getSendStatus() == 1 && content.startsWith(m.getData() + "_")
                        && m.getData().contains(".aac");
            }
            return false;
        });
    }

    /**
     * Wraps badge's checked reflection exceptions so it can be called from the BooleanSupplier
     * given to until.
     */
    private static String safeBadge(MainActivity main) {
        try {
            return badge(main);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
