/*
 * Looks up this app's device token in the app-info database, keyed by the app id, and reports it
 * to the listener from the thread that runs it.
 */
package com.weltetia.jdpush.util;

import android.util.Log;

import com.weltetia.jdpush.constant.PushConstants;
import com.weltetia.jdpush.db.AppInfoDbUtil;

final class DeviceTokenFetcher implements Runnable {
	private PushHelper owner;
	private final MakeDeviceTokenListener listener;

	DeviceTokenFetcher(PushHelper owner, MakeDeviceTokenListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final void run() {
		String deviceToken = "";
		try {
			AppInfoDbUtil appInfoDbUtil = AppInfoDbUtil.getInstance(owner.context);
			deviceToken = appInfoDbUtil.findAppByAppid(PushConstants.getAppId(owner.context)).getDeviceToken();
		} catch (Exception e) {
			Log.e(PushHelper.TAG, "获取DT失败");
		}
		// Reached after a failure too, so every run makes exactly one listener call, with an empty
		// token when the lookup threw.
		listener.getDeviceToken(deviceToken);
	}

}
