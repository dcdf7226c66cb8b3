/*
 * Checks MessageDao's local chat store for user me in company c1. A message id is saved only once.
 * A conversation is read back by the other party's id, oldest first, with an optional stamp bound.
 * The frequent-contact entry tracks the latest message, and the unread count drops when a
 * conversation is marked read. The database is reopened before the reads, so results come from
 * stored rows.
 */
package com.belvavik.app.edp.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belvavik.app.common.beans.JcsMessage;
import com.belvavik.app.edp.beans.LocalMessage;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Chat messages kept locally: once each, by conversation, with contacts and unread counts. */
@RunWith(RobolectricTestRunner.class)
public class MessageDaoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        GlobalInfoEDP.getInstance().setCompanyId("c1");
        GlobalInfoEDP.getInstance().setUserId("me");
    }

    @After
    public void tearDown() {
        GreenDaoHelper.closeDatabase();
    }

    /**
     * Builds a text message of company c1, using the sender id as the sender name, and wraps it as
     * a LocalMessage.
     */
    private LocalMessage message(String id, String from, String to, long stamp) {
        JcsMessage m = new JcsMessage();
        m.setId(id);
        m.setFromId(from);
        m.setFromName(from);
        m.setToId(to);
        m.setTeamId("c1");
        m.setContent("text " + id);
        m.setContentType(1);
        m.setStamp(stamp);
        return new LocalMessage(m, context);
    }

    @Test
    public void messagesAreStoredOnceAndReadBackByConversation() {
        MessageDao dao = new MessageDao();
        assertTrue(dao.saveMessage(message("m1", "bob", "me", 1000)));
        // Saving the same id a second time returns false.
        assertFalse(dao.saveMessage(message("m1", "bob", "me", 1000)));
        assertTrue(dao.saveMessage(message("m2", "me", "bob", 2000)));
        assertTrue(dao.saveMessage(message("m3", "ann", "me", 3000)));
        UserDaoTest.reopen();

        // Bob's conversation holds m1 (received) and m2 (sent), oldest first; ann's m3 belongs to
        // another conversation.
        List<LocalMessage> chat = dao.queryMessage("bob", null, false);
        assertEquals(2, chat.size());
        assertEquals("text m1", chat.get(0).getData());
        assertEquals("m2", chat.get(1).getId());
        // With bound 2000 and the flag true, only m1 (stamp 1000) comes back, so the message
        // stamped exactly 2000 is excluded.
        assertEquals("m1", dao.queryMessage("bob", 2000L, true).get(0).getId());
        assertEquals(1, dao.queryMessage("bob", 2000L, true).size());
        assertEquals("m2", dao.getFreqContact("bob").getLatestMsgId());
        // The count is 2 with bob's and ann's incoming messages unread; after bob's conversation
        // is marked read, only ann's remains.
        assertEquals(2, dao.getUnreadItem());
        dao.messageRead("bob");
        assertEquals(1, dao.getUnreadItem());
    }
}
