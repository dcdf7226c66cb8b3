/*
 * Receives the events of one DownloadTask. The tag given at construction is the key the task
 * stores the listener under, so registering a second listener with an equal tag replaces the
 * first.
 */
package com.belvavik.app.edp.okserver.download;

import com.belvavik.app.edp.okgo.model.Progress;

import java.io.File;

/**
 * Callbacks of a DownloadTask, on the main thread. A task keeps one listener per tag; a listener
 * made without a tag is kept under the task's own tag.
 */
public abstract class DownloadListener {
    private final Object tag;

    public DownloadListener() {
        this(null);
    }

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress, String errorMsg);

    /**
     * Called with the written file right after a last onProgress that carries the finished
     * progress.
     */
    public abstract void onFinish(File file, Progress progress);

    public abstract void onRemove(Progress progress);
}
