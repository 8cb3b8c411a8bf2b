/*
 * Starts background work against a shared Context: each call spawns a fresh thread running a
 * service checker or token fetcher, and both read the context field.
 */
package com.weltetia.jdpush.util;

import android.content.Context;

public final class PushHelper {
	final static String TAG = PushHelper.class.getSimpleName();
	Context context;

	public PushHelper(Context ctx) {
		context = ctx;
	}

	/**
	 * 判断JDPushService是否存活，如果没有存活，启动Service
	 */
	public final void startPushService() {
		new Thread(new PushServiceChecker(this)).start();
	}

	public final void fetchDeviceToken(MakeDeviceTokenListener listener) {
		new Thread(new DeviceTokenFetcher(this, listener)).start();
	}
}
