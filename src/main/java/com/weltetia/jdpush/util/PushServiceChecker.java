/*
 * Runs on a background thread to see whether JDPushService is already running for this app,
 * starting it when absent and otherwise broadcasting to the message center.
 */
package com.weltetia.jdpush.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.weltetia.jdpush.JDPushService;
import com.weltetia.jdpush.constant.PushConstants;

import java.util.List;

final class PushServiceChecker implements Runnable {
	private PushHelper owner;

	PushServiceChecker(PushHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Context ctx = owner.context;
		boolean running = false;
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE keeps the returned list from being capped before the service shows up
		// in it.
		List<ActivityManager.RunningServiceInfo> infos = am.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo info : infos) {
			// Process names may carry a ":suffix", so splitting on ":" lets a process such as
			// pkg:push still match package pkg.
			if (JDPushService.class.getName().equals(info.service.getClassName())
					&& PushConstants.getPackageName(ctx).equals(info.process.split(":")[0])) {
				running = true;
				break;
			}
		}
		if (!running) {
			Log.i(PushHelper.TAG, "Push service is not running, starting...");
			Intent service = new Intent(owner.context, JDPushService.class);
			owner.context.startService(service);
		} else {
			SdkBroadcaster.sendMsgCenterBroadcast(owner.context);
		}
	}
}
