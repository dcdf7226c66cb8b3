/*
 * Orders the executors' pending Runnables by PriorityRunnable.priority, highest first. Among equal
 * priorities it goes by the serial each PriorityRunnable took when it was built, so the one
 * created first runs first.
 */
package com.belvavik.app.edp.okserver.task;

import java.util.Comparator;

/** Work queue of the task executors: higher priority first, then first in first out. */
public class PriorityBlockingQueue extends java.util.concurrent.PriorityBlockingQueue<Runnable> {
    private static final long serialVersionUID = 1L;

    /**
     * Plain Runnables count as priority 0 with serial 0, and that includes the FutureTask wrappers
     * that submit creates. For example, priority 5 runs before priority 1, and of two priority-3
     * tasks with serials 7 and 9, serial 7 runs first.
     */
    private static final Comparator<Runnable> ORDER = (a, b) -> {
        int pa = a instanceof PriorityRunnable ? ((PriorityRunnable) a).priority : 0;
        int pb = b instanceof PriorityRunnable ? ((PriorityRunnable) b).priority : 0;
        if (pa != pb) return pb - pa;
        long sa = a instanceof PriorityRunnable ? ((PriorityRunnable) a).serial : 0;
        long sb = b instanceof PriorityRunnable ? ((PriorityRunnable) b).serial : 0;
        return Long.compare(sa, sb);
    };

    public PriorityBlockingQueue() {
        // 11 is only the starting capacity; the queue grows without bound.
        super(11, ORDER);
    }
}
