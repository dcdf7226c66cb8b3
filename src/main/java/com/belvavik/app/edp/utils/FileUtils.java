/*
 * File helpers for sharing and upload: extension parsing, and a blocking multipart upload through
 * OkGo's OkHttpClient that returns the stored file's key. It also provides an image cache folder
 * under the external or internal cache, saves bitmaps there as JPEG, and turns a file or content
 * Uri into a local File by copying content into the cache. The upload blocks its thread, so on
 * Android it must run off the main thread. The other helpers signal failure by returning null
 * instead of throwing.
 */
package com.belvavik.app.edp.utils;

import android.accounts.NetworkErrorException;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.belvavik.app.common.core.GlobalInfo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.okgo.OkGo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FileUtils {

    /**
     * 扩展名（不含点），没有时返回空串
     */
    public static String getExtName(String fileName) {
        // Null or empty names give "".
        if (TextUtils.isEmpty(fileName)) return "";
        int dot = fileName.lastIndexOf('.');
        // Uses the last dot: "a.tar.gz" gives "gz", while "name." and "name" give "".
        return dot < 0 || dot == fileName.length() - 1 ? "" : fileName.substring(dot + 1);
    }

    /**
     * 上传文件到用户中心，返回文件 key
     */
    public static String upload(String ext, File file) throws NetworkErrorException {
        // Appends the query parameters straight to the configured upload URL, so that URL must
        // already end where a parameter can begin. Both values are Uri-encoded.
        String url = UrlConstants.getInstance().getURL_UPLOAD2_FILE()
                + "ext=" + Uri.encode(ext) + "&accessToken=" + Uri.encode(GlobalInfoEDP.getInstance().getAccessToken());
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        // execute blocks the calling thread; try-with-resources closes the response on every path.
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
            // A non-2xx code or an empty body throws with the HTTP code.
            if (!response.isSuccessful() || response.body() == null) {
                throw new NetworkErrorException("upload failed: " + response.code());
            }
            JSONObject json = new JSONObject(response.body().string());
            // A body with resultCode wraps the payload: its data is itself JSON text, which is
            // parsed again. For example, a data value of the text {"data":"k1"} yields the key k1.
            // Without resultCode, the key is the top-level data.
            if (json.has("resultCode")) {
                json = new JSONObject(json.getString("data"));
            }
            String key = json.optString("data");
            // optString returns "" when data is missing and "null" for a JSON null, so both count
            // as failure and the message comes from msg.
            if (TextUtils.isEmpty(key) || "null".equals(key)) {
                throw new NetworkErrorException("upload failed: " + json.optString("msg"));
            }
            return key;
        } catch (IOException | org.json.JSONException e) {
            // Network and parse errors surface as the same NetworkErrorException, with the cause
            // kept.
            throw new NetworkErrorException(e);
        }
    }

    /**
     * 图片缓存目录
     */
    public static File getImageCacheFolder() {
        Context context = GlobalInfo.getInstance().getGlobalContext();
        // The external cache is null when external storage isn't available, so the internal cache
        // is used instead.
        File root = context.getExternalCacheDir();
        File dir = new File(root != null ? root : context.getCacheDir(), "image");
        // The result of mkdirs isn't checked; a folder that can't be created shows up later as a
        // write failure.
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /**
     * 把图片存为图片缓存目录下的 jpg，失败返回 null
     */
    public static File saveBitmapToLocal(Bitmap bitmap) {
        File file = new File(getImageCacheFolder(), System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality. Only an IOException, such as the file
            // failing to open, leads to null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * file uri 直接取路径；content uri 复制到缓存目录；失败返回 null
     */
    public static File getFileByUri(Uri uri, Context context) {
        if (uri == null) return null;
        // A Uri without a scheme is treated as a plain path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        // Other schemes, such as http, give null.
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) return null;
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        // The display name becomes the copy's name. A failing query is ignored, and the name falls
        // back to the current milliseconds.
        try (Cursor c = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst()) name = c.getString(0);
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(name)) name = String.valueOf(System.currentTimeMillis());
        File dir = new File(context.getCacheDir(), "share");
        if (!dir.exists()) dir.mkdirs();
        // new File(name).getName() keeps only the last path segment, so a display name with
        // slashes stays inside the share folder. An existing file with that name is overwritten.
        File file = new File(dir, new File(name).getName());
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null, and try-with-resources accepts a null resource, so
            // the check happens inside the block.
            if (in == null) return null;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return file;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
