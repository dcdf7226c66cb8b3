/*
 * Checks that DownloadManager handles only progress rows with action type 0. Of d1 (type 0, status
 * 2), d2 (type 0, status 5) and the upload u1 (type 1, status 5), the downloading query gives d1,
 * the finished query gives d2, and the all query gives both. Clearing removes the download rows,
 * but UploadManager still finds u1, so both managers read the same store.
 */
package com.belvavik.app.edp.okserver.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.okgo.model.Progress;
import com.belvavik.app.edp.okserver.upload.UploadManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Download progress rows are told apart from uploads by action type and split by status. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @After
    public void tearDown() {
        GreenDaoHelper.closeDatabase();
    }

    @Test
    public void downloadsAreQueriedAndClearedApartFromUploads() {
        GlobalInfoEDP.getInstance().setUserId("down1");
        DownloadManager manager = DownloadManager.getInstance();
        for (String[] row : new String[][]{{"d1", "0", "2"}, {"d2", "0", "5"}, {"u1", "1", "5"}}) {
            Progress p = new Progress();
            p.setTag(row[0]);
            p.setActionType(Integer.parseInt(row[1]));
            p.setStatus(Integer.parseInt(row[2]));
            // update stores every row, whatever its action type.
            manager.update(p);
        }
        assertEquals("d1", manager.getDownloading().get(0).getTag());
        assertEquals(1, manager.getDownloading().size());
        assertEquals("d2", manager.getFinished().get(0).getTag());
        assertEquals(1, manager.getFinished().size());
        assertEquals(2, manager.getAll().size());
        // clear deletes only the rows of action type 0.
        manager.clear();
        assertNull(manager.get("d1"));
        assertNotNull(UploadManager.getInstance().get("u1"));
    }
}
