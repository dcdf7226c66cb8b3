/*
 * Builds a square QR code bitmap from a string. zxing encodes the text as UTF-8 at the highest
 * error-correction level into a bit matrix of the requested size. Each set module becomes an
 * opaque black pixel and each clear one becomes white.
 */
package com.belvavik.app.edp.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * <p> Title: EncodingHandler </p>
 * <p> Description: 普通二维码生成 </p>
 */
public class EncodingHandler {
    private static final int BAR_CODE_COLOR = 0xff000000;//黑色

    public static Bitmap createQRCode(String str, int widthAndHeight)
        throws WriterException {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);//设置扫码纠错
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");//设置编码类型
        MultiFormatWriter writer = new MultiFormatWriter();
        // Text too long to fit at level H makes encode throw WriterException.
        BitMatrix matrix = writer.encode(str, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);

        int width = matrix.getWidth(); //width of bar
        int height = matrix.getHeight(); // height of bar
        // Pixels are stored row by row, with pixel (x, y) at y * width + x, so a 200 by 200 code
        // fills 40 000 ints.
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[offset + x] = EncodingHandler.BAR_CODE_COLOR;
                } else {
                    pixels[offset + x] = Color.WHITE;
                }
            }
        }
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because rows are packed with no gap between them.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
