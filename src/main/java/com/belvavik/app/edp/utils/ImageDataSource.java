/*
 * Queries the MediaStore for images on a new background thread and groups them into ImageFolder
 * objects by parent directory, newest first. The list is then handed to the listener on the UI
 * thread. A caller's selection is combined with an optional directory filter, and with a path only
 * images directly in that directory are kept.
 */
package com.belvavik.app.edp.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.belvavik.app.edp.beans.ImageFolder;
import com.belvavik.app.edp.beans.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从媒体库异步加载图片并按所在目录分组；path 不为空时只加载该目录（一组）
 */
public class ImageDataSource {

    /**
     * Called on the UI thread, and only while the activity isn't finishing.
     */
    public interface OnImagesLoadedListener {
        void onImagesLoaded(List<ImageFolder> imageFolders);
    }

    /**
     * Column order matters: load reads these columns by index 0 to 3.
     */
    private static final String[] PROJECTION = {MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE};

    public ImageDataSource(final Activity activity, final String path, final String selection,
                           final String[] selectionArgs, final OnImagesLoadedListener listener) {
        // Starts at construction. The thread and the posted callback keep the activity referenced
        // until they end.
        new Thread(() -> {
            final List<ImageFolder> folders = load(activity, path, selection, selectionArgs);
            activity.runOnUiThread(() -> {
                if (!activity.isFinishing()) listener.onImagesLoaded(folders);
            });
        }).start();
    }

    /**
     * Builds the WHERE clause and its arguments, runs the query sorted by DATE_ADDED descending,
     * and groups rows by parent path.
     */
    private static List<ImageFolder> load(Activity activity, String path, String selection, String[] selectionArgs) {
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        if (!TextUtils.isEmpty(selection)) {
            where.append('(').append(selection).append(')');
            if (selectionArgs != null) {
                for (String a : selectionArgs) args.add(a);
            }
        }
        if (!TextUtils.isEmpty(path)) {
            if (where.length() > 0) where.append(" AND ");
            where.append(MediaStore.Images.Media.DATA).append(" LIKE ?");
            // For example, selection "_size > ?" with args {"0"} and path "/p/DCIM" give "(_size >
            // ?) AND _data LIKE ?" with args {"0", "/p/DCIM/%"}.
            args.add(path + File.separator + "%");
        }
        Map<String, ImageFolder> map = new LinkedHashMap<>();
        // Pre-seeded so a path with no images still yields one empty folder, and that folder comes
        // first.
        if (!TextUtils.isEmpty(path)) map.put(path, newFolder(new File(path)));
        Cursor c = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, where.length() > 0 ? where.toString() : null,
                args.isEmpty() ? null : args.toArray(new String[0]),
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    String data = c.getString(1);
                    if (TextUtils.isEmpty(data)) continue;
                    File parent = new File(data).getParentFile();
                    // LIKE also matches subfolders, so rows whose parent isn't exactly path are
                    // dropped here. Rows without a parent are skipped too.
                    if (parent == null || (!TextUtils.isEmpty(path) && !parent.getPath().equals(path))) continue;
                    ImageItem item = new ImageItem();
                    item.setPath(data);
                    item.setName(c.getString(2));
                    item.setSize(c.getLong(3));
                    // A content Uri built from the row id, stored alongside the raw file path.
                    item.setUri(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0)).toString());
                    // LinkedHashMap keeps folders in order of first appearance, which follows the
                    // date sort, so the folder with the newest image comes first.
                    ImageFolder folder = map.get(parent.getPath());
                    if (folder == null) {
                        folder = newFolder(parent);
                        map.put(parent.getPath(), folder);
                    }
                    folder.getImages().add(item);
                }
            } finally {
                // Closed in finally, even if reading a row throws.
                c.close();
            }
        }
        return new ArrayList<>(map.values());
    }

    private static ImageFolder newFolder(File dir) {
        ImageFolder folder = new ImageFolder();
        folder.setName(dir.getName());
        folder.setPath(dir.getPath());
        folder.setImages(new ArrayList<>());
        return folder;
    }
}
