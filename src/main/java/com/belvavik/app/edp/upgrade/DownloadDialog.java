/*
 * Builds one AlertDialog per Version offer and keeps the last one in a static field, so repeated
 * update checks reuse the dialog on screen instead of stacking new ones. Confirming first calls
 * SystemDownloadPresenter.checkSetting and then starts the download with a new presenter.
 */
package com.belvavik.app.edp.upgrade;

import android.app.Activity;
import android.app.AlertDialog;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.Version;
import com.belvavik.app.edp.presenter.SystemDownloadPresenter;

/**
 * Offers a new version (its number and summary); confirming downloads and installs it through
 * SystemDownloadPresenter. Mode 1 is a forced update, which can't be dismissed.
 */
public class DownloadDialog {

    private static final int MODE_FORCED = 1;
    /**
     * Holds the activity strongly until a newer dialog replaces it.
     */
    private static DownloadDialog instance;

    private final Activity activity;
    private final AlertDialog dialog;

    /**
     * The dialog on screen for this activity, or a new one, so checks never stack dialogs.
     */
    public static synchronized DownloadDialog getInstance(Activity activity, Version version) {
        // A new dialog is built when none exists, when the activity differs, or when the old one
        // is no longer showing. Otherwise the version passed in is ignored and the existing dialog
        // is returned.
        if (instance == null || instance.activity != activity || !instance.dialog.isShowing()) {
            instance = new DownloadDialog(activity, version);
        }
        return instance;
    }

    private DownloadDialog(Activity activity, Version version) {
        this.activity = activity;
        // In forced mode, back and outside touches don't cancel and there is no cancel button, so
        // confirm is the only button.
        boolean forced = version.getMode() == MODE_FORCED;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.upgrade_new_version, version.getVersion()))
                .setMessage(version.getSummary())
                .setCancelable(!forced)
                .setPositiveButton(R.string.common_confirm, (d, which) -> {
                    SystemDownloadPresenter.checkSetting(activity);
                    new SystemDownloadPresenter().startDownload(version, activity);
                });
        if (!forced) {
            builder.setNegativeButton(R.string.common_cancel, null);
        }
        dialog = builder.create();
    }

    public void show() {
        // Does nothing when the dialog is already showing or the activity is finishing, so it
        // never attaches to a window that is going away.
        if (!dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }
    }
}
