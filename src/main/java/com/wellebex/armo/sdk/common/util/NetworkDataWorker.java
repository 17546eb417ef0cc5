/*
 * Shared single-thread executor. Work passed to disPatchWork runs in submission order on one
 * daemon thread named network_data_worker, which does not keep the JVM alive.
 */
package com.wellebex.armo.sdk.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 在一个后台线程上依次执行网络的杂项工作（如关闭套接字）
 */
public class NetworkDataWorker {
	private static final NetworkDataWorker instance = new NetworkDataWorker();
	private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "network_data_worker");
			thread.setDaemon(true);
			return thread;
		}
	});

	public static NetworkDataWorker getInstance() {
		return instance;
	}

	public void disPatchWork(Runnable work) {
		// A task that throws ends only itself; the executor starts a new thread for later work.
		executor.execute(work);
	}
}
