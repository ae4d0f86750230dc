package com.galnovan.service.view.swt;

import com.galnovan.service.ViewService;
import com.galnovan.util.DrawThreadFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The view proxy: each ViewService call is handed to one of its draw workers, started by
 * start(int) and stopped by stop(), and its caller waits for the result.
 */
public class j implements InvocationHandler {

	private ViewService viewService;
	private ExecutorService workers = null;

	public j(ViewService viewService) {
		this.viewService = viewService;
	}

	/**
	 * Starts the given number of workers.
	 */
	public synchronized void start(int workerNum) {
		// A second start() does nothing, and at least one worker is made.
		if (workers == null)
			workers = Executors.newFixedThreadPool(Math.max(1, workerNum),
					new DrawThreadFactory(new ThreadGroup("View Proxy Workers"), new AtomicInteger()));
	}

	/**
	 * Stops the workers; calls after this fail.
	 */
	public synchronized void stop() {
		if (workers != null)
			workers.shutdown();
		// shutdown lets calls already queued finish, while later calls see null and fail.
		workers = null;
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		return dispatch(proxy, method, args);
	}

	/**
	 * Runs the call on a worker and gives back its result, or throws what the call threw.
	 */
	public Object dispatch(Object proxy, final Method method, final Object[] args) throws Throwable {
		ExecutorService pool;
		// Only the read is under the lock. A stop() after it makes submit throw
		// RejectedExecutionException instead.
		synchronized (this) {
			pool = workers;
		}
		if (pool == null)
			throw new IllegalStateException("the view proxy is not started");
		try {
			return pool.submit(new Callable() {
				public Object call() throws Exception {
					try {
						return method.invoke(viewService, args);
					} catch (InvocationTargetException e) {
						// The service's own exception is unwrapped for the caller. An Error stays
						// wrapped in InvocationTargetException.
						if (e.getCause() instanceof Exception)
							throw (Exception) e.getCause();
						throw e;
					}
				}
			}).get();
		} catch (ExecutionException e) {
			// The call's exception reaches the caller, not the ExecutionException around it.
			throw e.getCause();
		}
	}
}
