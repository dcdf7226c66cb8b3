/*
 * A ThreadPoolExecutor that checks after each task whether it was the last one running with
 * nothing queued. If so, it posts a call to every registered OnAllTaskEndListener onto the main
 * thread through HttpUtils.runOnUiThread. Listeners live in a copy-on-write list, so they can be
 * added or removed from any thread, even while a notification is iterating.
 */
package com.belvavik.app.edp.okserver.task;

import com.belvavik.app.edp.okgo.utils.HttpUtils;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Thread pool that tells its listeners, on the main thread, when the last queued task has ended. */
public class XExecutor extends ThreadPoolExecutor {
    private final List<OnAllTaskEndListener> allTaskEndListeners = new CopyOnWriteArrayList<>();

    public XExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                     BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    public void addOnAllTaskEndListener(OnAllTaskEndListener listener) {
        allTaskEndListeners.add(listener);
    }

    public void removeOnAllTaskEndListener(OnAllTaskEndListener listener) {
        allTaskEndListeners.remove(listener);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // afterExecute runs on the worker thread while its own task still counts as active, so a
        // count of 1 means no other worker is busy.
        if (getActiveCount() == 1 && getQueue().isEmpty()) {
            HttpUtils.runOnUiThread(() -> {
                // The iteration sees the listeners registered when the posted code runs on the
                // main thread, not those registered when the task ended.
                for (OnAllTaskEndListener listener : allTaskEndListeners) listener.onAllTaskEnd();
            });
        }
    }

    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }
}
