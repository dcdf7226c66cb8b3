/*
 * Wraps a Runnable with a fixed priority and a serial taken from one counter shared by every
 * instance, which PriorityBlockingQueue uses to break ties.
 */
package com.belvavik.app.edp.okserver.task;

import java.util.concurrent.atomic.AtomicLong;

/** A runnable with a priority; among equal priorities the earlier one runs first. */
public class PriorityRunnable implements Runnable {
    private static final AtomicLong SEQ = new AtomicLong();
    public final int priority;
    /**
     * Taken at construction, so ties follow the order tasks were created, not the order they reach
     * the queue.
     */
    final long serial = SEQ.getAndIncrement();
    private final Runnable runnable;

    public PriorityRunnable(int priority, Runnable runnable) {
        this.priority = priority;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
