/*
 * Produces a picture verification code. createBitmap picks a random four-character code, stores
 * it, and draws it on a light grey 138 by 50 bitmap. Each character gets a random colour, offset
 * and weight, and three random noise lines are drawn over the text. getCode returns the stored
 * code for checking user input. One shared instance serves all callers, so getCode reflects the
 * latest createBitmap call from anywhere and is null before the first call.
 */
package com.belvavik.app.edp.view.customerview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.security.SecureRandom;

/**
 * Draws a picture verification code and remembers the last code drawn.
 */
public class CodeBitmap {
    /**
     * Look-alike characters such as 0, 1, o, i and l are left out so the code stays readable.
     */
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int WIDTH = 138, HEIGHT = 50, LENGTH = 4;
    private static CodeBitmap sInstance;
    private final SecureRandom mRandom = new SecureRandom();
    private String mCode;

    public static synchronized CodeBitmap getInstance() {
        if (sInstance == null) sInstance = new CodeBitmap();
        return sInstance;
    }

    public Bitmap createBitmap() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) code.append(CHARS[mRandom.nextInt(CHARS.length)]);
        mCode = code.toString();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(mRandom.nextBoolean());
            // Characters sit in 30-pixel slots starting at x = 12, each shifted 0 to 7 pixels. The
            // baseline is 35 plus 0 to 7 pixels, with a 30-pixel text size. The fourth character
            // therefore starts between x = 102 and 109, inside the 138-pixel width.
            canvas.drawText(String.valueOf(mCode.charAt(i)), 12 + i * 30 + mRandom.nextInt(8), HEIGHT * 0.7f + mRandom.nextInt(8), paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < 3; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT), mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return mCode;
    }

    private int randomColor() {
        // Each colour channel stays below 160, keeping the text and lines darker than the 238 grey
        // background.
        return Color.rgb(mRandom.nextInt(160), mRandom.nextInt(160), mRandom.nextInt(160));
    }
}
