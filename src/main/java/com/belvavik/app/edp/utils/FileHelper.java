/*
 * Reads and writes whole files in the app's private internal storage through the Context given to
 * the constructor, either as raw bytes or as compressed bitmaps. Each method opens its own stream
 * with openFileOutput or openFileInput, logs any failure through LogUtils instead of throwing, and
 * closes the stream in a finally block. The save methods use MODE_PRIVATE, so saving replaces any
 * existing file of that name instead of appending, and the read methods return null when the file
 * cannot be opened.
 */
package com.belvavik.app.edp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <读写文件帮助类>
 */

public class FileHelper {
    /**
     * Every method resolves its file name against this context's private files directory.
     */
    private Context context;

    public FileHelper(Context context) {
        this.context = context;
    }

    /**
     * 保存文件到data/data/包名/files/fileName目录下
     *
     * @param fileName
     * @param data
     */
    public void saveFile(String fileName, byte[] data) {
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE truncates an existing file, so the saved bytes are the whole new
            // content.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            if (fos != null) {
                fos.write(data);
                fos.flush();
            }
        } catch (Exception e) {
            // The failure is only logged, so the caller gets no signal that the write did not
            // happen.
            LogUtils.e(e.getMessage());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtils.e(e.getMessage());
                }
            }
        }
    }

    /**
     * 读取应用私有目录下的文件
     *
     * @param fileName 文件名
     * @return
     */

    public byte[] readFile(String fileName) {
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(fileName);
            if (fis != null) {
                // The buffer is sized from available() on the freshly opened stream and then
                // filled by a single read call.
                byte[] buf = new byte[fis.available()];
                fis.read(buf);
                return buf;
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    LogUtils.e(e.getMessage());
                }
            }
        }
        // Reached only when opening or reading threw, so callers must handle null.
        return null;
    }

    /**
     * 保存图片到应用私有目录
     *
     * @param bitmap 位图
     * @param format 压缩格式
     */
    public void saveImage(String fileName, Bitmap bitmap, Bitmap.CompressFormat format) {
        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            if (fos != null) {
                // Quality is fixed at 100, and a null format falls back to JPEG.
                bitmap.compress(format == null ? Bitmap.CompressFormat.JPEG : format, 100, fos);
                fos.flush();
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtils.e(e.getMessage());
                }
            }
        }
    }

    /**
     * 读取图片
     *
     * @param fileName
     * @return
     */
    public Bitmap readImage(String fileName) {
        FileInputStream fis = null;
        Bitmap bitmap = null;
        try {
            fis = context.openFileInput(fileName);
            if (fis != null) {
                // decodeStream returns null for data it cannot decode as an image, so a null
                // result does not always mean the file is missing.
                bitmap = BitmapFactory.decodeStream(fis);
            }
        } catch (FileNotFoundException e) {
            // Only a missing file is caught here; other runtime exceptions still pass up after
            // finally closes the stream.
            LogUtils.e(e.getMessage());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    LogUtils.e(e.getMessage());
                }
            }
        }
        return bitmap;
    }
}
