/*
 * Checks the message rules against the host's message server. The checks are that a replaced
 * session's token is refused, that a stored offline message is handed out only once, that voice
 * notes carry their bytes as base64 after the duration and land as local files, and that sends
 * made before login either fail or wait. setUp starts the host, the IM server and its binding,
 * then creates two users in one company. Each test signs devices in with fresh tokens from
 * BizServer.login. tearDown logs out the manager only when a test created one, then stops every
 * device.
 */
package com.belvavik.app.edp.view.messages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.belvavik.app.common.IMessageAccess;
import com.belvavik.app.common.beans.JcsMessage;
import com.belvavik.app.common.im.aidl.MessageAccessManager;
import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.edp.AppHost;
import com.belvavik.app.edp.ImServer;
import com.belvavik.app.edp.beans.LocalMessage;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.dao.impl.MessageDao;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.RuntimeEnvironment;

import server.BizServer;

/** The message rules: IM logins, offline delivery, voice-note content, sent and read state. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS, which trusts the message server through the JVM's trust store
public class MessageRulesTest {
    /**
     * Host name passed with port "5222" to every login in this class.
     */
    private static final String HOST = "im.acmesoft.example";
    private BizServer server;
    private BizServer.User me, mate;
    private BizServer.Company company;
    private MessageAccessManager manager;

    @Before
    public void setUp() {
        AppHost.start();
        server = AppHost.server();
        ImServer.start(server);
        ImServer.serveBinding();
        // Phone numbers are built from the current user count so each run gets its own, e.g. 3
        // users gives "1388" + 1000003 = "13881000003"; the company name reuses my phone so it is
        // unique too.
        me = server.addUser("Lin", "86", "1388" + (1000000 + server.users.size()), "pw1");
        company = server.addCompany("Rules" + me.phone, "1", me);
        mate = server.addUser("Mei", "86", "1399" + (1000000 + server.users.size()), "pw2");
        server.join(company.id, mate.id);
    }

    @After
    public void tearDown() {
        // manager is only set by managerOnline, so for the first test it is null and the logout is
        // skipped.
        if (manager != null) manager.logout("out_null");
        ImServer.stopDevices();
    }

    /**
     * Every call opens a new server session; the first test relies on a later call replacing the
     * token of an earlier one.
     */
    private String token(BizServer.User u) {
        return (String) server.login(u).get("token");
    }

    private IMessageAccess online(BizServer.User u, String token) throws Exception {
        IMessageAccess d = ImServer.device();
        d.login(u.id, token, null, HOST, "5222");
        return d;
    }

    /**
     * Each message gets a random id because the received and status maps are keyed by id; content
     * types used here are 1 text, 2 picture key and 3 voice note.
     */
    private JcsMessage message(BizServer.User from, BizServer.User to, int contentType, String content) {
        JcsMessage m = new JcsMessage();
        m.setId(UUID.randomUUID().toString());
        m.setFromId(from.id);
        m.setFromName(from.name);
        m.setToId(to.id);
        m.setTeamId(company.id);
        m.setFromType(1);
        m.setContentType(contentType);
        m.setContent(content);
        m.setStamp(System.currentTimeMillis());
        return m;
    }

    /**
     * The whole message travels as JSON beside its from and to ids; the returned boolean is how a
     * refused session shows up.
     */
    private static boolean send(IMessageAccess d, JcsMessage m) throws Exception {
        return d.send(m.getFromId(), m.getToId(), GsonUtils.Java2Json(m), 1);
    }

    /**
     * Polls without pausing until a message arrives or ms have passed, and returns only the first
     * message's content; null means nothing came in time, which the first test uses as proof of an
     * empty store.
     */
    private static String accept(IMessageAccess d, long ms) throws Exception {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            String m = d.accept();
            if (m != null) return GsonUtils.Json2Java(m, JcsMessage.class).getContent();
        }
        return null;
    }

    /**
     * Shares MessagesJobsTest's wait, which idles the main looper and sleeps 100 ms between
     * checks, for up to a minute.
     */
    static void until(String what, java.util.function.BooleanSupplier done) {
        MessagesJobsTest.until(what, done);
    }

    @Test
    public void imLoginTakesOnlyTheCurrentSessionAndOfflineMessagesComeOnce() throws Exception {
        String old = token(me);
        // The second login replaces the first, so old is stale before either device connects.
        String current = token(me);
        IMessageAccess stale = online(me, old);
        assertFalse("a replaced session's token is refused", send(stale, message(me, mate, 1, "x")));

        IMessageAccess mateDevice = online(mate, token(mate));
        assertTrue(send(mateDevice, message(mate, me, 1, "留言")));
        mateDevice.logout("out_null"); // her sign-off waits for the server, so the message is stored before I sign in
        IMessageAccess first = online(me, current);
        assertEquals("留言", accept(first, 40000));
        first.logout("out_null");
        // fetched and deleted from the server's offline store: the next login gets nothing
        IMessageAccess second = online(me, token(me));
        // A fresh token gives a clean session; 12 seconds without a message shows the offline copy
        // was not kept.
        assertNull(accept(second, 12000));
    }

    /** My side: the app's MessageAccessManager signed in as me, its callbacks recorded. */
    private Map<String, JcsMessage> managerOnline(Map<String, JcsMessage> statuses) {
        // The app's global user and company are set to this test's pair before the manager is
        // created.
        GlobalInfoEDP.getInstance().setUserId(me.id);
        GlobalInfoEDP.getInstance().setCompanyId(company.id);
        // A concurrent map because the listener fills it while the test thread polls it.
        Map<String, JcsMessage> received = new ConcurrentHashMap<>();
        // kept here: a main screen of an earlier test may still replace the shared instance
        manager = MessageAccessManager.newInstance();
        manager.init(RuntimeEnvironment.getApplication());
        // Arrivals go to received and status changes to statuses, each keyed by message id, so a
        // later status for the same message overwrites the earlier one.
        manager.registerListener(new MessageAccessManager.MessageListener() {
            @Override
            public void onAcceptMessage(JcsMessage m) {
                received.put(m.getId(), m);
            }

            @Override
            public void onMessageStatusChange(JcsMessage m) {
                statuses.put(m.getId(), m);
            }
        });
        // The manager is initialised but not started; tests call start with a token when they want
        // it online.
        return received;
    }

    @Test
    public void voiceNotesTravelAsTheirBytesAndArriveAsFiles() throws Exception {
        Map<String, JcsMessage> statuses = new ConcurrentHashMap<>();
        Map<String, JcsMessage> received = managerOnline(statuses);
        IMessageAccess away = online(mate, token(mate));

        // Nine known bytes, so the file written on arrival can be compared byte for byte.
        byte[] clip = {1, 2, 3, 4, 5, 6, 7, 8, 9};
        // Content is "<path>_<duration>_<base64>", here with duration 3200.
        JcsMessage voice = message(mate, me, 3, "/sdcard/rec.aac_3200_" + Base64.encodeToString(clip, Base64.NO_WRAP));
        assertTrue(send(away, voice));
        away.logout("out_null"); // sent while I am away: her sign-off waits for the server to store it
        // She signs in again so her device can take my reply later in the test.
        IMessageAccess mateDevice = online(mate, token(mate));
        // Starting only after her note is stored makes it come in through offline delivery.
        manager.start(me.id, token(me), null, HOST, "5222");
        until("voice note received", () -> received.containsKey(voice.getId()));
        // "<local file>_<duration>"
        String content = received.get(voice.getId()).getContent();
        assertTrue(content.endsWith(".aac_3200"));
        // The path is everything before the last '_', e.g. "X.aac_3200" gives file "X.aac", which
        // must hold the decoded clip.
        assertArrayEquals(clip, Files.readAllBytes(new File(content.substring(0, content.lastIndexOf('_'))).toPath()));

        JcsMessage mine = message(me, mate, 3, "/sdcard/mine.aac_1500_" + Base64.encodeToString(clip, Base64.NO_WRAP));
        manager.send(mine);
        // Each round idles the main looper so status callbacks posted there run; send status 1 is
        // the sent state.
        until("voice note sent", () -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            return statuses.containsKey(mine.getId()) && statuses.get(mine.getId()).getSendStatus() == 1;
        });
        assertEquals("the data is cut off once sent", "/sdcard/mine.aac_1500", statuses.get(mine.getId()).getContent());
        assertEquals("the colleague gets the bytes", "/sdcard/mine.aac_1500_" + Base64.encodeToString(clip, Base64.NO_WRAP),
                accept(mateDevice, 40000));
    }

    @Test
    public void sendsBeforeLoginFailOrWaitAndReadMarksTextReadAndVoiceHeard() throws Exception {
        Map<String, JcsMessage> statuses = new ConcurrentHashMap<>();
        managerOnline(statuses);
        // The looper is idled once so the fresh manager settles before anything is sent.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        JcsMessage picture = message(me, mate, 2, "key1");
        JcsMessage text = message(me, mate, 1, "稍后发出");
        manager.send(picture);
        manager.send(text);
        // With no session yet, the picture must reach send status 2 straight away.
        until("picture failed at once", () -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            return statuses.containsKey(picture.getId()) && statuses.get(picture.getId()).getSendStatus() == 2;
        });
        // text waits in the resend queue and goes out once signed in
        manager.start(me.id, token(me), null, HOST, "5222");
        until("text resent", () -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            return statuses.containsKey(text.getId()) && statuses.get(text.getId()).getSendStatus() == 1;
        });

        // Two unread messages from one sender, a text and a voice note, are stored directly
        // through the DAO.
        MessageDao dao = new MessageDao();
        dao.saveMessage(new LocalMessage(message(mate, me, 1, "文字"), RuntimeEnvironment.getApplication()));
        dao.saveMessage(new LocalMessage(message(mate, me, 3, "/sdcard/a.aac_900"), RuntimeEnvironment.getApplication()));
        // The two unread messages from one sender count as 1.
        assertEquals(1, dao.getUnreadItem());
        dao.messageRead(mate.id);
        List<LocalMessage> talk = dao.queryMessage(mate.id, null, true);
        for (LocalMessage m : talk) {
            // After messageRead, the text has status 1 and the voice note status 2; the data is
            // the assertion message, so a failure shows which message it was.
            if (m.getFromId().equals(mate.id)) assertEquals(m.getData(), m.getContentType() == 3 ? 2 : 1, m.getStatus());
        }
        assertEquals(0, dao.getUnreadItem());
    }
}
