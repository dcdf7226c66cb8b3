/*
 * Checks the circulation rules through CirculationDao against the DocsHost test host. A sender
 * starts a circulation to readers, whose employee ids are joined by underscores. Each helper
 * switches the acting user with host.as before it reads the list or the detail. Read state is kept
 * per reader, and only the sender may add or remove readers. A reader's delete hides the
 * circulation for that reader alone, while the sender's delete hides it for everyone. Every
 * Observable is drained with toBlocking().first(), so each call finishes before the next
 * assertion.
 */
package com.belvavik.app.edp.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.DocsHost;
import com.belvavik.app.edp.beans.PassRead;
import com.belvavik.app.edp.beans.PassReadObject;
import com.belvavik.app.edp.dao.impl.CirculationDao;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BizServer;

/** The rules the circulation jobs rest on, through the app's CirculationDao with a sender and readers. */
@RunWith(RobolectricTestRunner.class)
public class CirculationRulesTest {
    private DocsHost host;
    private BizServer.User sender, reader, other;
    /**
     * One DAO serves every user; each call acts as whoever the most recent host.as call named.
     */
    private final CirculationDao dao = new CirculationDao();

    @Before
    public void setUp() throws Exception {
        host = new DocsHost();
        sender = host.user;
        reader = host.colleague("李四");
        other = host.colleague("王五");
    }

    /**
     * Readers are addressed by the employee id the company keeps for a user, not by the user id.
     */
    private String emp(BizServer.User u) {
        return host.company.members.get(u.id);
    }

    /**
     * Always acts as the sender; the reader list is a string of employee ids joined by
     * underscores, and the remaining arguments stay empty or zero.
     */
    private ResponseObject send(String theme, String empIds) {
        host.as(sender);
        return dao.startCirculation(theme, empIds, "", "", 0, "", 0, 0, 0, "请阅", "").toBlocking().first();
    }

    /**
     * Gives the first row of the user's circulation list, or null when the list is empty; each
     * test sends at most one successful circulation, so that row is the one just sent.
     */
    private PassRead mine(BizServer.User u) {
        host.as(u);
        List<PassRead> list = dao.getCirculationList("").toBlocking().first().getList();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Reads the detail as one user and returns the entry of another reader, matched by employee
     * id, or null when that reader is not on the circulation.
     */
    private PassReadObject state(BizServer.User as, String id, BizServer.User of) {
        host.as(as);
        for (PassReadObject o : dao.getCirculationDetail(id, "").toBlocking().first().getData().getPassReadObject()) {
            if (o.getPassReadUser().equals(emp(of))) return o;
        }
        return null;
    }

    @Test
    public void readStateIsEachReadersOwn() {
        assertTrue(send("通知", emp(reader) + "_" + emp(other)).isSuccessfully());
        PassRead sent = mine(sender);
        // The sender's own row reports -1 and an unopened reader's row reports 0.
        assertEquals(-1, sent.getIfOpen());
        assertEquals(0, mine(reader).getIfOpen());

        // The sender opening the circulation leaves the reader's state at 0, so the read state is
        // not shared.
        host.as(sender);
        dao.updateOpenStatus(sent).toBlocking().first();
        assertEquals(0, state(sender, sent.getId(), reader).getIfOpen());

        host.as(reader);
        assertEquals(1, dao.getUnreadCirculationList("").toBlocking().first().getList().size());
        assertTrue(dao.updateOpenStatus(sent).toBlocking().first().isSuccessfully());
        assertEquals(1, mine(reader).getIfOpen());
        host.as(reader);
        assertTrue(dao.getUnreadCirculationList("").toBlocking().first().getList().isEmpty());
        PassReadObject read = state(sender, sent.getId(), reader);
        assertEquals(1, read.getIfOpen());
        assertFalse(read.getUpdateDateString().isEmpty());
        assertEquals(0, state(sender, sent.getId(), other).getIfOpen());

        host.as(sender);
        // Once the sender removes the reader, the reader can no longer mark the circulation
        // opened; adding the reader back starts them over at 0.
        assertTrue(dao.deletePassReadObjects(emp(reader), sent.getId()).toBlocking().first().isSuccessfully());
        host.as(reader);
        assertFalse(dao.updateOpenStatus(sent).toBlocking().first().isSuccessfully());
        host.as(sender);
        assertTrue(dao.addPassReadObjects(sent.getId(), emp(reader), "", "").toBlocking().first().isSuccessfully());
        assertEquals(0, state(sender, sent.getId(), reader).getIfOpen());
    }

    @Test
    public void onlyTheSenderChangesReadersAndFiles() {
        // A blank theme or an empty reader list is refused, and the reader's list stays empty.
        assertFalse(send(" ", emp(reader)).isSuccessfully());
        assertFalse(send("通知", "").isSuccessfully());
        assertEquals(null, mine(reader));
        assertTrue(send("通知", emp(reader)).isSuccessfully());
        String id = mine(reader).getId();

        host.as(reader);
        // A reader may neither add nor remove readers. The sender cannot remove the only reader
        // but can add one, which gives two entries.
        assertFalse(dao.addPassReadObjects(id, emp(other), "", "").toBlocking().first().isSuccessfully());
        assertFalse(dao.deletePassReadObjects(emp(reader), id).toBlocking().first().isSuccessfully());
        host.as(sender);
        assertFalse(dao.deletePassReadObjects(emp(reader), id).toBlocking().first().isSuccessfully());
        assertTrue(dao.addPassReadObjects(id, emp(other), "", "").toBlocking().first().isSuccessfully());
        assertEquals(2, dao.getCirculationDetail(id, "").toBlocking().first().getData().getPassReadObject().size());
    }

    @Test
    public void aReaderDeletesForHimselfTheSenderForAll() {
        assertTrue(send("通知", emp(reader) + "_" + emp(other)).isSuccessfully());
        String id = mine(sender).getId();
        // A reader's delete removes the circulation only from that reader's list; the other reader
        // and the sender still see it.
        host.as(reader);
        assertTrue(dao.deleteCirculation(id).toBlocking().first().isSuccessfully());
        assertEquals(null, mine(reader));
        assertEquals(id, mine(other).getId());
        assertEquals(id, mine(sender).getId());

        // The sender's delete removes it from every list.
        host.as(sender);
        assertTrue(dao.deleteCirculation(id).toBlocking().first().isSuccessfully());
        assertEquals(null, mine(other));
        assertEquals(null, mine(sender));
    }
}
