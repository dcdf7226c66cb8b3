/*
 * Static helpers that turn a bitmap into a share thumbnail; both return a new bitmap.
 */
package com.belvavik.app.edp.view.customerview.imagecoverflow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers for share thumbnails.
 */
public class BitmapUtils {
    private static final int WX_THUMB_MAX_BYTES = 32 * 1024;

    /**
     * Draws the bitmap centred on a white square, so transparent icons don't turn black in JPEG.
     */
    public static Bitmap drawableBitmapOnWhiteBg(Context context, Bitmap bitmap) {
        // The square's side is the longer edge: 100x60 becomes 100x100, with the image drawn 20 px
        // down.
        int size = Math.max(bitmap.getWidth(), bitmap.getHeight());
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, null);
        return result;
    }

    /**
     * Scales and compresses the bitmap until its JPEG fits WeChat's 32 KB thumbnail limit.
     */
    public static Bitmap compressBmpForWX(Bitmap bitmap) {
        // The width becomes 150 px and the height keeps the aspect ratio, so 600x400 gives
        // 150x100.
        Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 150, 150 * bitmap.getHeight() / Math.max(1, bitmap.getWidth()), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        // Tries quality 100, then 90, and so on, stopping at the first that fits. The last try is
        // quality 20, after which the size is no longer checked. The result is decoded back from
        // those JPEG bytes.
        do {
            out.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > WX_THUMB_MAX_BYTES && quality > 10);
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
