/*
 * Static helpers for the preview screens. One pair toggles the light-status-bar flag on the
 * window's decor view; the other resolves a local image path to a media store content uri.
 */
package com.belvavik.filepreview;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Helpers of the preview screens: the status bar's icon colour and the media uri of a local image.
 */
public class utils {

    /** Dark status bar icons, for a light title bar. */
    public static void setStatusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // OR-ing in the flag keeps every other system UI flag that is already set; the dark
        // variant clears only this bit with AND-NOT.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Light status bar icons, for a dark title bar. */
    public static void setStatusBarDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** The media store's uri of the image at path, or its file uri when the store doesn't hold it. */
    public static Uri getMediaUriFromPath(Context context, String path) {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The DATA column is matched exactly against path. try-with-resources closes the cursor
        // and skips it when it is null, and in that case the file uri below is returned.
        try (Cursor cursor = context.getContentResolver().query(images, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + " = ?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(images, cursor.getLong(0));
            }
        }
        return Uri.fromFile(new File(path));
    }
}
