/*
 * Builds one shared upload executor on first use and forwards task submission and removal to it.
 * The pool is created on the first execute, remove or getExecutor call. It takes the current core
 * size, at most five threads, a thirty-second idle keep-alive, a priority queue and the standard
 * abort rejection policy.
 */
package com.belvavik.app.edp.okserver.upload;

import com.belvavik.app.edp.okserver.task.PriorityBlockingQueue;
import com.belvavik.app.edp.okserver.task.XExecutor;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UploadThreadPool {

	private int corePoolSize = 3;// 核心线程
	private static final int MAX_IMUM_POOL_SIZE = 5; // 最大线程
	private static final int KEEP_ALIVE_TIME = 30;// 线程池中超过corePoolSize数目的空闲线程最大存活时间；可以allowCoreThreadTimeOut(true)使得核心线程有效时间
	private static final TimeUnit UNIT = TimeUnit.SECONDS;
	private XExecutor executor;

	/**
	 * Synchronized so that concurrent first callers get the same executor instead of each building
	 * one.
	 */
	public synchronized XExecutor getExecutor() {
		if (executor == null) {
			executor = new XExecutor(corePoolSize, MAX_IMUM_POOL_SIZE, KEEP_ALIVE_TIME, UNIT, new PriorityBlockingQueue(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
		}
		return executor;
	}

	/**
	 * Clamps the value to 1..5, so 0 becomes 1 and 8 becomes 5. corePoolSize is read only when the
	 * executor is built, so a call made after that has no effect on the running pool.
	 */
	public void setCorePoolSize(int corePoolSize) {
		if (corePoolSize <= 0) {
			corePoolSize = 1;
		}
		this.corePoolSize = corePoolSize > MAX_IMUM_POOL_SIZE ? MAX_IMUM_POOL_SIZE : corePoolSize;
	}

	/**
	 * 加入执行队列
	 * @param runnable
	 */
	public void execute(Runnable runnable) {
		if (runnable == null) return;
		UploadThreadPool.this.getExecutor().execute(runnable);
	}

	/**
	 * 从执行队列中移除任务
	 * @param runnable
	 */
	public void remove(Runnable runnable) {
		if (runnable == null) return;
		UploadThreadPool.this.getExecutor().remove(runnable);
	}
}
