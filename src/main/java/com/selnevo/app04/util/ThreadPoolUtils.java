/*
 * Runs tasks on one shared pool of four threads, and further tasks wait in the pool's queue.
 */
package com.selnevo.app04.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background pool for network work.
 */
public class ThreadPoolUtils {
	private static final ExecutorService POOL = Executors.newFixedThreadPool(4);

	public static void execute(Runnable runnable) {
		POOL.execute(runnable);
	}
}
