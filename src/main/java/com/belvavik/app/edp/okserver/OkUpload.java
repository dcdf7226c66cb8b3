/*
 * Keeps one UploadTask per tag for the process, together with the UploadThreadPool the tasks use.
 * Tasks come from stored Progress records through request or restore, and the bulk methods work on
 * a snapshot of the map. clearInstance pauses everything, drops the singleton and closes
 * UploadManager, so the next getInstance starts empty.
 */
package com.belvavik.app.edp.okserver;

import com.belvavik.app.edp.okgo.model.Progress;
import com.belvavik.app.edp.okserver.upload.UploadManager;
import com.belvavik.app.edp.okserver.upload.UploadTask;
import com.belvavik.app.edp.okserver.upload.UploadThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Holds the upload tasks of this process by tag, and the pool they run on. */
public class OkUpload {
    private static OkUpload instance;
    private final UploadThreadPool threadPool = new UploadThreadPool();
    private final Map<String, UploadTask<?>> taskMap = new ConcurrentHashMap<>();

    public static synchronized OkUpload getInstance() {
        if (instance == null) instance = new OkUpload();
        return instance;
    }

    /** Pauses the running uploads and forgets all tasks (the database is being closed). */
    public static synchronized void clearInstance() {
        if (instance != null) instance.pauseAll();
        instance = null;
        UploadManager.closeInstance();
    }

    /** The task of this progress's tag, made and kept if there is none yet. */
    public static <T> UploadTask<T> request(Progress progress) {
        // An existing task of the tag is returned as it is, and the progress is ignored. The cast
        // to UploadTask<T> is unchecked, so T is whatever the caller names.
        return (UploadTask<T>) getInstance().taskMap.computeIfAbsent(progress.getTag(), tag -> new UploadTask<T>(progress));
    }

    /** The tasks of these stored progresses, reusing the ones already kept. */
    public static List<UploadTask<?>> restore(List<Progress> progressList) {
        List<UploadTask<?>> tasks = new ArrayList<>();
        for (Progress progress : progressList) {
            // Goes through request, so restoring the same progress twice yields the same task.
            tasks.add(request(progress));
        }
        return tasks;
    }

    public UploadThreadPool getThreadPool() {
        return threadPool;
    }

    public Map<String, UploadTask<?>> getTaskMap() {
        return taskMap;
    }

    public UploadTask<?> getTask(String tag) {
        return taskMap.get(tag);
    }

    public UploadTask<?> removeTask(String tag) {
        return taskMap.remove(tag);
    }

    public void startAll() {
        for (UploadTask<?> task : tasks()) {
            // Finished uploads are skipped, and every other task is asked to start.
            if (task.getProgress().getStatus() != Progress.FINISH) task.start();
        }
    }

    public void startAll(int ignoreNetwork) {
        for (UploadTask<?> task : tasks()) {
            if (task.getProgress().getStatus() != Progress.FINISH) task.start(ignoreNetwork);
        }
    }

    /** Pauses the waiting tasks first, so none of them starts when a loading one stops. */
    public void pauseAll() {
        for (int status : new int[]{Progress.WAITING, Progress.LOADING}) {
            for (UploadTask<?> task : tasks()) {
                if (task.getProgress().getStatus() == status) task.pause();
            }
        }
    }

    public boolean hasRunningTask() {
        for (UploadTask<?> task : tasks()) {
            int status = task.getProgress().getStatus();
            // A waiting task counts as running because it is still queued.
            if (status == Progress.WAITING || status == Progress.LOADING) return true;
        }
        return false;
    }

    private List<UploadTask<?>> tasks() {
        // Works on a copy of the values, so tasks added or removed while a loop runs don't change
        // which tasks it visits.
        return new ArrayList<>(taskMap.values());
    }
}
