/*
 * Builds intents for the system crop action and converts dp to px and Files to Uris other apps can
 * open. Both crop entry points share cropIntent, which asks for a 1:1 crop scaled to 300 by 300
 * pixels and written back over the input Uri. cropForN adds the permission grants a FileProvider
 * Uri needs.
 */
package com.belvavik.app.edp.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

public class ImageUtils {

    private static final String ACTION_CROP = "com.android.camera.action.CROP";

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds the result: 10 dp at density 2.75 gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 7.0 以上通过 FileProvider 的 content uri 裁剪，结果写回原文件
     */
    public static Intent cropForN(Activity activity, File file) {
        Uri uri = getUriForFile(activity, file);
        Intent intent = cropIntent(uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Grant flags cover the data Uri and ClipData but not extras, so putting the output Uri in
        // ClipData gives the crop app write access to it.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uri));
        return intent;
    }

    /**
     * 裁剪为正方形，结果写回原 uri
     */
    public static Intent startPhotoZoom(Uri uri) {
        return cropIntent(uri);
    }

    private static Intent cropIntent(Uri uri) {
        Intent intent = new Intent(ACTION_CROP);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        // With false, the cropped image goes to EXTRA_OUTPUT instead of coming back as a bitmap in
        // the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("outputFormat", "JPEG");
        return intent;
    }

    static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On Android 7.0 and above a file Uri can't be passed in an intent, so a FileProvider
            // Uri is used instead. It needs a provider registered under this authority with a path
            // that covers the file.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
