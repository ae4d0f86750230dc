package com.galnovan.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The thread factory of the draw workers: daemon threads of the group, numbered by the counter.
 */
public class DrawThreadFactory implements ThreadFactory {

	private ThreadGroup group;
	private AtomicInteger counter;

	public DrawThreadFactory(ThreadGroup group, AtomicInteger counter) {
		this.group = group;
		this.counter = counter;
	}

	public Thread newThread(Runnable r) {
		// Names take the form "<group name> <n>". The counter is passed in, so factories that
		// share one share its numbering.
		Thread t = new Thread(group, r, group.getName() + " " + counter.incrementAndGet());
		// Daemon threads, so the workers do not keep the JVM running.
		t.setDaemon(true);
		return t;
	}
}
