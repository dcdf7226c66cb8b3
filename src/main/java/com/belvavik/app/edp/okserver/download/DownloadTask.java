/*
 * Runs one file download on the OkDownload executor and keeps its Progress, which is the state
 * shared with the database and the listeners. start queues the task, and run streams the response
 * into the file, updating the progress as it goes. pause and remove stop a running download by
 * changing the status that the read loop checks. A paused or failed download continues from the
 * length of the file already on disk.
 */
package com.belvavik.app.edp.okserver.download;

import android.text.TextUtils;

import com.belvavik.app.common.utils.FileUtils;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.exception.OkGoException;
import com.belvavik.app.edp.okgo.model.Progress;
import com.belvavik.app.edp.okgo.request.base.Request;
import com.belvavik.app.edp.okgo.utils.HttpUtils;
import com.belvavik.app.edp.okgo.utils.IOUtils;
import com.belvavik.app.edp.okgo.utils.OkLogger;
import com.belvavik.app.edp.okserver.OkDownload;
import com.belvavik.app.edp.okserver.task.PriorityRunnable;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One download (actionType 0) into the download folder, resumed with a Range request from the
 * bytes already on disk. Every state change is saved through DownloadManager and posted to the
 * listeners on the main thread.
 */
public class DownloadTask implements Runnable {
    private final Progress progress;
    /**
     * Keyed by listener tag, and concurrent so listeners can be registered from any thread while
     * the main thread iterates them.
     */
    private final Map<Object, DownloadListener> listeners = new ConcurrentHashMap<>();
    /**
     * Identifies the current run: start replaces it, and a run whose captured copy no longer
     * matches stops writing and reports nothing.
     */
    private volatile PriorityRunnable priorityRunnable;
    /**
     * Set by remove, after which updateDatabase writes nothing, so a run still finishing cannot
     * store the deleted record again.
     */
    private volatile boolean removed;

    public DownloadTask(String tag) {
        HttpUtils.checkNotNull(tag, "tag == null");
        progress = new Progress();
        progress.setTag(tag);
        progress.setActionType(0);
        progress.setStatus(Progress.NONE);
    }

    public DownloadTask(Progress progress) {
        this.progress = HttpUtils.checkNotNull(progress, "progress == null");
    }

    public DownloadTask request(Request<?, ? extends Request> request) {
        progress.setRequest(request);
        // The serialized bytes leave out the request's transient tag, converter and callback, and
        // they are null when serialization fails.
        progress.setRequestByte(IOUtils.toByteArray(request));
        return this;
    }

    public DownloadTask priority(int priority) {
        progress.setPriority(priority);
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.setFileName(fileName);
        return this;
    }

    /** The server path of the file (asked again when a paused download is continued). */
    public DownloadTask url(String url) {
        progress.setUrl(url);
        return this;
    }

    public DownloadTask totalSize(long totalSize) {
        progress.setTotalSize(totalSize);
        return this;
    }

    /** Non-zero lets the download run off Wi-Fi. */
    public DownloadTask ignoreNetwork(int ignoreNetwork) {
        progress.setIgnoreNetwork(ignoreNetwork);
        return this;
    }

    public DownloadTask save() {
        updateDatabase();
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        // A listener without a tag is stored under the task's tag, replacing any listener already
        // kept there.
        if (listener != null) listeners.put(listener.getTag() == null ? progress.getTag() : listener.getTag(), listener);
        return this;
    }

    public void unRegister(String tag) {
        listeners.remove(HttpUtils.checkNotNull(tag, "tag == null"));
    }

    public DownloadTask start(int ignoreNetwork) {
        progress.setIgnoreNetwork(ignoreNetwork);
        return start();
    }

    /** Queues the download unless it is queued, running, finished or has no request yet. */
    public DownloadTask start() {
        int status = progress.getStatus();
        if (status == Progress.WAITING || status == Progress.LOADING || status == Progress.FINISH || progress.getRequest() == null) {
            OkLogger.w("download task " + progress.getTag() + " not started, status " + status);
            return this;
        }
        // postOnStart saves the record as NONE and fires onStart; postWaiting then marks it
        // WAITING before it is queued.
        postOnStart();
        postWaiting();
        // A new runnable is made on every start, so a run from an earlier start that is still
        // reading sees the mismatch and ends quietly.
        priorityRunnable = new PriorityRunnable(progress.getPriority(), this);
        OkDownload.getInstance().getExecutor().execute(priorityRunnable);
        return this;
    }

    /** Downloads again from the first byte, with a new server path and request. */
    public void restart(String url, Request<?, ? extends Request> request, int ignoreNetwork) {
        pause();
        // Deleting the file makes the next run ask for the whole file, because run only resumes
        // from a file that exists.
        if (progress.getFilePath() != null) new File(progress.getFilePath()).delete();
        // Reset to NONE so that start is not refused because of a FINISH status.
        progress.setStatus(Progress.NONE);
        progress.setCurrentSize(0);
        progress.setFraction(0);
        url(url).request(request).ignoreNetwork(ignoreNetwork).save().start();
    }

    /** A queued task leaves the queue; a running one stops at its next read. */
    public void pause() {
        OkDownload.getInstance().getExecutor().remove(priorityRunnable);
        if (progress.getStatus() == Progress.WAITING) {
            // A queued task is reported as paused at once; a running one only gets the PAUSE
            // status, and run posts the pause when its loop sees it.
            postPause();
        } else if (progress.getStatus() == Progress.LOADING) {
            progress.setSpeed(0);
            progress.setStatus(Progress.PAUSE);
        }
    }

    public DownloadTask remove(boolean isDeleteFile) {
        pause();
        // Set before the record is deleted, so no later update from a run in progress writes it
        // back.
        removed = true;
        if (isDeleteFile && progress.getFilePath() != null) new File(progress.getFilePath()).delete();
        DownloadManager.getInstance().delete(progress);
        OkDownload.getInstance().removeTask(progress.getTag());
        HttpUtils.runOnUiThread(() -> {
            for (DownloadListener listener : listeners.values()) listener.onRemove(progress);
            listeners.clear();
        });
        return this;
    }

    @Override
    public void run() {
        final PriorityRunnable self = priorityRunnable;
        // A task not allowed off Wi-Fi is paused, not run, when it is dequeued without Wi-Fi.
        if (progress.getIgnoreNetwork() == 0 && !SystemUtils.isWifi(OkGo.getContext())) {
            postPause();
            return;
        }
        progress.setStatus(Progress.LOADING);
        postLoading();
        Request<?, ? extends Request> request = progress.getRequest();
        File file = progress.getFilePath() == null ? null : new File(progress.getFilePath());
        // Resumes from the bytes actually on disk rather than the saved count; e.g. a 4096-byte
        // file gives the header bytes=4096-.
        long start = progress.getCurrentSize() > 0 && file != null && file.exists() ? file.length() : 0;
        // Clears the Range of an earlier run, so a fresh start asks for the whole body.
        request.removeHeader("Range");
        if (start > 0) request.headers("Range", "bytes=" + start + "-");
        try (Response response = request.execute()) {
            if (!response.isSuccessful()) throw OkGoException.HTTP(response);
            // A 200 answer carries the whole file, so writing restarts at byte 0.
            if (response.code() != 206) start = 0;
            ResponseBody body = response.body();
            long length = body.contentLength();
            // contentLength is -1 when the size is unknown; otherwise, e.g., a start of 4096 plus
            // 6000 remaining bytes gives a total of 10096.
            if (length >= 0) progress.setTotalSize(start + length);
            File folder = new File(String.valueOf(FileUtils.getDownloadFolder(OkGo.getContext())));
            folder.mkdirs();
            file = new File(folder, TextUtils.isEmpty(progress.getFileName()) ? progress.getTag() : progress.getFileName());
            progress.setFilePath(file.getAbsolutePath());
            progress.setCurrentSize(start);
            try (InputStream in = body.byteStream(); RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                // Cuts the file down to start, dropping bytes past the resume point, e.g. all of
                // them after a 200 answer.
                raf.setLength(start);
                raf.seek(start);
                byte[] buffer = new byte[8192];
                long lastTime = System.currentTimeMillis();
                long lastSize = start;
                int n;
                // Checked before each read: a newer start, or any status other than LOADING (such
                // as the one pause sets), ends the loop without reading more.
                while (self == priorityRunnable && progress.getStatus() == Progress.LOADING && (n = in.read(buffer)) != -1) {
                    raf.write(buffer, 0, n);
                    progress.setCurrentSize(progress.getCurrentSize() + n);
                    long now = System.currentTimeMillis();
                    if (now - lastTime >= 300) {
                        // Bytes per second over the last interval; e.g. 150000 bytes in 500 ms
                        // gives 300000.
                        progress.setSpeed((progress.getCurrentSize() - lastSize) * 1000 / (now - lastTime));
                        lastTime = now;
                        lastSize = progress.getCurrentSize();
                        postLoading();
                    }
                }
            }
            if (self != priorityRunnable) return;
            if (progress.getStatus() == Progress.PAUSE) {
                postPause();
            } else if (progress.getStatus() == Progress.LOADING) {
                // With no known length, the total is set to the bytes actually received.
                if (length < 0) progress.setTotalSize(progress.getCurrentSize());
                postOnFinish(file);
            }
        } catch (Throwable e) {
            if (self != priorityRunnable) return;
            // A failure while the task is paused is reported as a pause, not as an error.
            if (progress.getStatus() == Progress.PAUSE) postPause();
            else postOnError(e, OkGo.getContext().getString(R.string.string_download_error));
        }
    }

    public void postOnError(Throwable throwable, String errorMsg) {
        progress.setSpeed(0);
        progress.setStatus(Progress.ERROR);
        progress.setException(throwable);
        updateDatabase();
        HttpUtils.runOnUiThread(() -> {
            for (DownloadListener listener : listeners.values()) {
                listener.onProgress(progress);
                listener.onError(progress, errorMsg);
            }
        });
    }

    private void postOnStart() {
        progress.setSpeed(0);
        progress.setStatus(Progress.NONE);
        updateDatabase();
        HttpUtils.runOnUiThread(() -> {
            for (DownloadListener listener : listeners.values()) listener.onStart(progress);
        });
    }

    private void postWaiting() {
        progress.setSpeed(0);
        progress.setStatus(Progress.WAITING);
        postLoading();
    }

    private void postPause() {
        progress.setSpeed(0);
        progress.setStatus(Progress.PAUSE);
        postLoading();
    }

    private void postLoading() {
        // The fraction is left unchanged while the total is unknown; e.g. 2500 of 10000 bytes
        // gives 0.25.
        if (progress.getTotalSize() > 0) progress.setFraction(progress.getCurrentSize() * 1f / progress.getTotalSize());
        updateDatabase();
        HttpUtils.runOnUiThread(() -> {
            for (DownloadListener listener : listeners.values()) listener.onProgress(progress);
        });
    }

    private void postOnFinish(final File file) {
        progress.setSpeed(0);
        progress.setFraction(1.0f);
        progress.setStatus(Progress.FINISH);
        progress.setFinishTime(System.currentTimeMillis());
        updateDatabase();
        HttpUtils.runOnUiThread(() -> {
            for (DownloadListener listener : listeners.values()) {
                listener.onProgress(progress);
                listener.onFinish(file, progress);
            }
        });
    }

    private void updateDatabase() {
        // Every post saves the progress first, so the stored record matches what the listeners are
        // about to see.
        if (!removed) DownloadManager.getInstance().update(progress);
    }

    public Progress getProgress() {
        return progress;
    }
}
