/*
 * A process-wide singleton uncaught-exception handler: when a thread dies it writes one fixed
 * marker line to the SDK log and does not pass the thread or throwable anywhere else.
 */
package com.weltetia.jdpush.util;

import com.weltetia.jdpush.log.Log;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * 实例
	 */
	private static CrashHandler INSTANCE = new CrashHandler();

	private CrashHandler() {
		new HashMap<String, String>();
		new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		Log.e("CrashHandler", "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
	}
}
