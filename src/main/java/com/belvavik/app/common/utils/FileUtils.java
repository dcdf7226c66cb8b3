/*
 * Resolves app folders under external storage, falling back to internal storage, and creates them
 * on request. It measures and deletes folder trees recursively, reads files into bytes or hex
 * digests in 8 KB chunks, builds Base64 JPEG thumbnails, and hands files to other apps through a
 * view intent. Read failures are logged through LogUtils and return null instead of throwing.
 */
package com.belvavik.app.common.utils;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * App folders (under the external files dir), file digests and opening files in other apps.
 */
public class FileUtils {

    /**
     * Longest side of a thumbnail in pixels; it is also the lower bound used when choosing the
     * decode sample.
     */
    private static final int THUMB_SIZE = 200;

    /**
     * The app's data folder (external files dir, or internal files dir without storage), or its
     * sub folder dir; created when missing.
     */
    public static File getDataDirPath(Context context, String dir) {
        // getExternalFilesDir returns null when shared storage is unavailable, which is why the
        // internal folder is used in that case.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File file = new File(root, dir);
        // mkdirs returns false both when the folder already exists and when creation fails; the
        // result is not checked, and the path is returned either way.
        file.mkdirs();
        return file;
    }

    public static File getDownloadFolder(Context context) {
        return getDataDirPath(context, "download");
    }

    public static File getPreviewFolder(Context context) {
        return getDataDirPath(context, "preview");
    }

    /**
     * The voice cache folder of one conversation (dir is the partner's id).
     */
    public static File getAudioCacheDir(Context context, String dir) {
        // A null dir maps to "", which makes the path the audio folder itself.
        File file = new File(new File(context.getCacheDir(), "audio"), dir == null ? "" : dir);
        file.mkdirs();
        return file;
    }

    public static long getTotalSizeOfFilesInDir(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long total = 0;
        // listFiles returns null for an unreadable folder, which then counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += getTotalSizeOfFilesInDir(child);
            }
        }
        return total;
    }

    /**
     * Deletes everything inside dir, and dir itself when deleteSelf.
     */
    public static void delAllFile(File dir, boolean deleteSelf) {
        if (dir == null || !dir.exists()) return;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because File.delete fails on a non-empty folder; each child is
                // removed with deleteSelf true.
                delAllFile(child, true);
            }
        }
        // A plain file passed in is deleted even when deleteSelf is false.
        if (deleteSelf || dir.isFile()) {
            dir.delete();
        }
    }

    public static byte[] getFileToByte(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            LogUtils.e("FileUtils", e.getMessage());
            return null;
        }
    }

    public static String getFileMD5(ContentResolver resolver, File file) {
        return digest(file, "MD5");
    }

    public static String getFileSHA512(File file) {
        return digest(file, "SHA-512");
    }

    public static String getMd5(String text) {
        return SystemUtils.stringToMD5(text);
    }

    private static String digest(File file, String algorithm) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            byte[] hash = md.digest();
            // BigInteger drops leading zero bytes, so the output is padded to two hex digits per
            // hash byte: 32 characters for MD5 and 128 for SHA-512.
            return String.format("%0" + hash.length * 2 + "x", new BigInteger(1, hash));
        } catch (Exception e) {
            LogUtils.e("FileUtils", e.getMessage());
            return null;
        }
    }

    /**
     * A small JPEG thumbnail of the picture as Base64 (NO_WRAP), or null if it can't be decoded.
     */
    public static String getImageThumb(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while the next halving still leaves both sides at 200 or more: a
        // 4000x3000 picture stops at 8 and decodes to about 500x375.
        while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;
        // The scale is capped at 1, so a picture is never enlarged: the 500x375 bitmap gets 0.4
        // and becomes 200x150. Math.max(1, ...) stops a very thin picture from rounding a side
        // down to 0.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80; NO_WRAP below keeps the Base64 text on one line.
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The MediaStore content uri of a picture file, or null when the media store doesn't hold it.
     */
    public static Uri getMediaUriFromPath(Context context, String path) {
        Uri media = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = context.getContentResolver().query(media, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?", new String[]{path}, null)) {
            // The provider may return a null cursor, and try-with-resources skips closing a null
            // resource; only the first matching row is used.
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(media, cursor.getLong(0));
            }
        }
        return null;
    }

    /**
     * Opens the file in an app that views its type (an .apk starts the installer). From Android N
     * the file goes out through the FileProvider "<package>.fileprovider".
     */
    public static void openFile(File file, Context context) {
        String name = file.getName();
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // NEW_TASK lets a non-activity context start the viewer, and the read grant lets that app
        // open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e("FileUtils", e.getMessage());
        }
    }
}
