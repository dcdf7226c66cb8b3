/*
 * Queries the system DownloadManager for one download id. Its bytes so far, total size and status
 * come back as a three-int array for progress display.
 */
package com.belvavik.app.edp.upgrade;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads the progress of a system DownloadManager download.
 */
public class DownloadManagerPro {

    /**
     * The downloads provider's uri, to observe progress changes.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    private final DownloadManager downloadManager;

    public DownloadManagerPro(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /**
     * {bytes so far, total bytes, status}; -1 for each when the download isn't found.
     */
    public int[] getBytesAndStatus(long downloadId) {
        // Stays {-1, -1, -1} when the cursor is null or has no row; try-with-resources skips
        // closing a null cursor.
        int[] result = {-1, -1, -1};
        try (Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            if (c != null && c.moveToFirst()) {
                result[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // DownloadManager reports -1 here until the download starts and the size is known.
                result[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // One of the DownloadManager.STATUS_ constants, such as STATUS_RUNNING or
                // STATUS_SUCCESSFUL.
                result[2] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        }
        return result;
    }
}
