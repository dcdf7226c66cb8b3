/*
 * Abstract callbacks that an UploadTask drives with its Progress: start, progress, error with a
 * message, finish with the typed result, and removal.
 */
package com.belvavik.app.edp.okserver.upload;

import com.belvavik.app.edp.okgo.model.Progress;

/** Callbacks of an UploadTask, on the main thread; a task keeps one listener per tag. */
public abstract class UploadListener<T> {
    /**
     * The key under which a task keeps this listener.
     */
    public final Object tag;

    public UploadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress, String errorMsg);

    public abstract void onFinish(T t, Progress progress);

    public abstract void onRemove(Progress progress);
}
