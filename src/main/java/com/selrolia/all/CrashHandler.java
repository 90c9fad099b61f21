/*
 * Forwards each uncaught exception, with its thread, to the static
 * SelroliaApp.handleUncaughtException together with the app instance given at construction.
 */
package com.selrolia.all;

/**
 * The uncaught-exception handler: hands every crash to SelroliaApp.handleUncaughtException.
 */
final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private final SelroliaApp app;

	CrashHandler(SelroliaApp app) {
		this.app = app;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		SelroliaApp.handleUncaughtException(app, thread, e);
	}
}
