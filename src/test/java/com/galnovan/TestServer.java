package com.galnovan;

import java.io.File;
import java.util.concurrent.Callable;

import host.ServiceHost;

/**
 * Starts the services once for the tests, on a new database under target/. A start that the
 * licence check stops (about one in thirteen) is tried again.
 */
public class TestServer {

	private static boolean fresh = false;

	public static synchronized GisFactory start() throws Exception {
		System.setProperty("java.awt.headless", "true");
		// The database is cleared only on the first start in this JVM, so a restart inside a test
		// keeps what was saved.
		if (!fresh) {
			File dir = new File("target/test-db");
			File[] files = dir.listFiles();
			for (int i = 0; files != null && i < files.length; i++)
				files[i].delete();
			// Set before the services start so that they open the new database.
			System.setProperty("db.path", dir.getAbsolutePath() + "/jgis");
			fresh = true;
		}
		retry(ServiceHost::start);
		GisFactory gis = GisFactory.getInstance();
		// after a restart the proxies are made again, as the factory does on any service error
		gis.handleException(new JGISException("restarted"));
		return gis;
	}

	/**
	 * Runs the step, and again after a failure such as the licence check's, up to 21 times.
	 */
	public static void retry(Callable<?> step) throws Exception {
		for (int tries = 0;; tries++) {
			try {
				step.call();
				return;
			} catch (Exception e) {
				// tries runs from 0 to 21, so the step is called at most 22 times; the last
				// failure is rethrown.
				if (tries > 20)
					throw e;
			}
		}
	}
}
