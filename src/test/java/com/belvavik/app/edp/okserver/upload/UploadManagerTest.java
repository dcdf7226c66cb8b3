/*
 * Checks UploadManager's progress rows for user up1. A task saved through OkUpload has its
 * UploadInfo serialized to bytes, survives closing the database and reads back whole. The
 * uploading, finished and all queries count only rows of action type 1. Clearing removes the
 * upload rows and leaves the download row d1.
 */
package com.belvavik.app.edp.okserver.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.okgo.model.Progress;
import com.belvavik.app.edp.okgo.model.UploadInfo;
import com.belvavik.app.edp.okgo.utils.IOUtils;
import com.belvavik.app.edp.okserver.OkUpload;
import com.belvavik.app.edp.okserver.download.DownloadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Upload progress rows: kept across a restart, split by status, cleared apart from downloads. */
@RunWith(RobolectricTestRunner.class)
public class UploadManagerTest {

    @Before
    public void setUp() {
        GlobalInfoEDP.getInstance().setUserId("up1");
    }

    @After
    public void tearDown() {
        GreenDaoHelper.closeDatabase();
    }

    static Progress progress(String tag, int actionType, int status) {
        Progress p = new Progress();
        p.setTag(tag);
        p.setActionType(actionType);
        p.setStatus(status);
        return p;
    }

    /**
     * Joins the tags with single spaces so a list compares as one string; an empty list gives an
     * empty string.
     */
    static String tags(List<Progress> list) {
        StringBuilder b = new StringBuilder();
        for (Progress p : list) b.append(p.getTag()).append(' ');
        return b.toString().trim();
    }

    @Test
    public void savedUploadSurvivesRestartAndQueriesSplitByStatus() {
        Progress p = progress("t1", 1, Progress.NONE);
        UploadInfo info = new UploadInfo();
        info.setPid("folder1");
        info.setTotalChunk(3);
        // The upload info is stored on the row as bytes, and getUploadInfo decodes it on the way
        // back.
        p.setUploadInfoByte(IOUtils.toByteArray(info));
        OkUpload.request(p).priority(0).save();
        // Closing the database and setting the user again makes the next manager call read from a
        // reopened database, as after a restart.
        GreenDaoHelper.closeDatabase();
        GlobalInfoEDP.getInstance().setUserId("up1");

        UploadManager manager = UploadManager.getInstance();
        Progress back = manager.get("t1");
        assertEquals("folder1", back.getUploadInfo().getPid());
        assertEquals(3, back.getUploadInfo().getTotalChunk());

        manager.update(progress("t2", 1, Progress.FINISH));
        manager.update(progress("d1", 0, Progress.LOADING));
        // t1 with status NONE counts as uploading and t2 with FINISH as finished; d1 has type 0
        // and is left out of both.
        assertEquals("t1", tags(manager.getUploading()));
        assertEquals("t2", tags(manager.getFinished()));
        // The all query counts t1 and t2 only.
        assertEquals(2, manager.getAll().size());
        manager.clear();
        assertNull(manager.get("t1"));
        assertNotNull(DownloadManager.getInstance().get("d1"));
    }
}
