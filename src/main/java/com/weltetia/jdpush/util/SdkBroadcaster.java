/*
 * Static helpers that send the SDK's broadcasts: one to the message-center action carrying the
 * package name, one to the app's receiver action restricted to this package. Both catch and log
 * any exception, so callers never see a failure.
 */
package com.weltetia.jdpush.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.weltetia.jdpush.constant.PushConstants;
import com.weltetia.jdpush.log.Log;

public class SdkBroadcaster {
	private static String TAG = SdkBroadcaster.class.getSimpleName();

	@SuppressLint("NewApi")
	public static void sendMsgCenterBroadcast(Context context) {
		String json = null;
		try {
			int command = 4;
			Log.d(TAG, "send msg to sdk receiver, msg ==" + json + "command = " + command);
			Intent intent = new Intent("com.weltetia.jdpush.MSG_CENTER");
			intent.putExtra("bc_center_action_msg", json);
			intent.putExtra("bc_center_action_type", command);
			intent.putExtra("bc_center_action_packagename", PushConstants.getPackageName(context));
			context.sendBroadcast(intent);
		} catch (Exception e) {
			Log.e(TAG, "Receive msg json exception :" + e.getMessage());
		}
	}

	/**
	 * send broadcast to app
	 * 
	 * @param context
	 * @param command
	 * @param data
	 */
	@SuppressLint("NewApi")
	public static void sendAppBroadcast(Context context, int command, String data) {
		try {
			Log.d(TAG, "send msg to sdk receiver, msg ==" + data);
			Intent intent = new Intent("com.weltetia.push.msg.receiver.action");
			// FLAG_INCLUDE_STOPPED_PACKAGES exists from API 12 onward; it lets the broadcast reach
			// the app even while it is in the stopped state, such as after install before its
			// first launch.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
				intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			}
			intent.putExtra("bc_app_action_type", command);
			intent.putExtra("bc_app_action_msg", data);
			// Limits delivery to receivers inside this app's own package.
			intent.setPackage(PushConstants.getPackageName(context));
			context.sendBroadcast(intent);
		} catch (Exception e) {
			Log.e(TAG, "Receive msg json exception :" + e.getMessage());
		}
	}
}
