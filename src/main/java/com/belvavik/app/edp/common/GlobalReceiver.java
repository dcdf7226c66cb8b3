/*
 * Handles the broadcast by resolving the extra against FileUtils' data directory and handing the
 * file to FileUtils.openFile; it keeps no state.
 */
package com.belvavik.app.edp.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvavik.app.common.utils.FileUtils;

import java.io.File;

/**
 * Receives "com.belvavik.app.edp.upgrade" once an update package is downloaded and verified, and
 * opens the installer for the file named by the "fileName" extra in the app's data folder.
 */
public class GlobalReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String fileName = intent.getStringExtra("fileName");
        // A broadcast without the extra, or one naming a file that is absent, is ignored.
        if (fileName == null) return;
        File apk = new File(FileUtils.getDataDirPath(context, ""), fileName);
        if (apk.exists()) {
            FileUtils.openFile(apk, context);
        }
    }
}
