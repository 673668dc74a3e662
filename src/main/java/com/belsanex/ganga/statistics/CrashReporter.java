/*
 * Uncaught-exception handler that records each distinct throwable description once, as an event of
 * the given error type. It then passes the throwable on to the default handler that was set when
 * the reporter was built. The seen list is static, so duplicates are dropped across all reporters.
 * Recording failures are swallowed so that the default handler still runs.
 */
package com.belsanex.ganga.statistics;

import java.util.ArrayList;

public final class CrashReporter implements Thread.UncaughtExceptionHandler
{
	private Thread.UncaughtExceptionHandler defaultHandler;
	private int errorType;
	private static ArrayList reportedTraces = new ArrayList();
	
	public CrashReporter(int errorType) {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		this.errorType = errorType;
	}
	
	public final void uncaughtException(Thread t, Throwable e) {
		String report = StatisticsHelper.describeThrowable(e);
		try {
			if (!reportedTraces.contains(report)) {
				SessionManager.recordEvent(errorType, report, System.currentTimeMillis());
				reportedTraces.add(report);
			}
		} catch (Throwable throwable) {
		}
		
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(t, e);
		}

	}
}
