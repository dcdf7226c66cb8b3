/*
 * Keeps one DownloadTask per tag for the whole process and owns the executor those tasks are
 * queued on. Tasks are made or looked up by tag through creatDownloadTask, or rebuilt from stored
 * Progress records through restore. The bulk methods start, pause or inspect every task that is
 * kept. clearInstance drops the singleton, so the next getInstance starts with an empty map and a
 * new executor.
 */
package com.belvavik.app.edp.okserver;

import com.belvavik.app.edp.okgo.model.Progress;
import com.belvavik.app.edp.okgo.request.base.Request;
import com.belvavik.app.edp.okserver.download.DownloadManager;
import com.belvavik.app.edp.okserver.download.DownloadTask;
import com.belvavik.app.edp.okserver.task.PriorityBlockingQueue;
import com.belvavik.app.edp.okserver.task.XExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Holds the download tasks of this process by tag, and the pool (three at a time) they run on. */
public class OkDownload {
    private static OkDownload instance;
    /**
     * Three core and three maximum threads, with idle threads kept for 30 seconds; AbortPolicy
     * makes a rejected task throw RejectedExecutionException from execute.
     */
    private final XExecutor executor = new XExecutor(3, 3, 30, TimeUnit.SECONDS, new PriorityBlockingQueue(),
            Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
    /**
     * A concurrent map, so tasks may be added and removed from any thread while the bulk methods
     * iterate.
     */
    private final Map<String, DownloadTask> taskMap = new ConcurrentHashMap<>();

    public static synchronized OkDownload getInstance() {
        if (instance == null) instance = new OkDownload();
        return instance;
    }

    /** Pauses the running downloads and forgets all tasks (the database is being closed). */
    public static synchronized void clearInstance() {
        if (instance != null) instance.pauseAll();
        instance = null;
        DownloadManager.closeInstance();
    }

    /** The task of this tag, made and kept if there is none yet. */
    public static DownloadTask creatDownloadTask(String tag) {
        // computeIfAbsent makes at most one task per tag, so a second call with the same tag
        // returns the kept task unchanged.
        return getInstance().taskMap.computeIfAbsent(tag, DownloadTask::new);
    }

    public static DownloadTask creatDownloadTask(String tag, Request<?, ? extends Request> request) {
        // An existing task of this tag has its old request replaced by the new one.
        return creatDownloadTask(tag).request(request);
    }

    /** The tasks of these stored progresses, reusing the ones already kept. */
    public static List<DownloadTask> restore(List<Progress> progressList) {
        List<DownloadTask> tasks = new ArrayList<>();
        for (Progress progress : progressList) {
            // A tag already in the map keeps its task, and the stored progress is then ignored.
            tasks.add(getInstance().taskMap.computeIfAbsent(progress.getTag(), tag -> new DownloadTask(progress)));
        }
        return tasks;
    }

    public XExecutor getExecutor() {
        return executor;
    }

    public Map<String, DownloadTask> getTaskMap() {
        return taskMap;
    }

    public DownloadTask getTask(String tag) {
        // ConcurrentHashMap rejects a null key, so a null tag is answered with null here.
        return tag == null ? null : taskMap.get(tag);
    }

    public DownloadTask removeTask(String tag) {
        return taskMap.remove(tag);
    }

    public void startAll() {
        // Each task's start decides for itself whether to queue, so queued, running and finished
        // tasks are left as they are.
        for (DownloadTask task : taskMap.values()) task.start();
    }

    public void startAll(int ignoreNetwork) {
        for (DownloadTask task : taskMap.values()) task.start(ignoreNetwork);
    }

    /** Pauses the waiting tasks first, so none of them starts when a loading one stops. */
    public void pauseAll() {
        for (int status : new int[]{Progress.WAITING, Progress.LOADING}) {
            for (DownloadTask task : taskMap.values()) {
                if (task.getProgress().getStatus() == status) task.pause();
            }
        }
    }

    public boolean hasRunningTask() {
        for (DownloadTask task : taskMap.values()) {
            int status = task.getProgress().getStatus();
            // Waiting tasks count as running because they are still queued on the executor.
            if (status == Progress.WAITING || status == Progress.LOADING) return true;
        }
        return false;
    }

    public void addOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        executor.addOnAllTaskEndListener(listener);
    }

    public void removeOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        executor.removeOnAllTaskEndListener(listener);
    }
}
