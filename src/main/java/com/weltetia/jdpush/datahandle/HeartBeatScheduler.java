/*
 * Starts or stops a repeating wake-up alarm that broadcasts the MSG_CENTER action every five
 * minutes, with an action type of 0 and the host package name as extras. Opening builds the
 * PendingIntent and registers it with AlarmManager. Closing looks the same PendingIntent up again
 * and cancels it. The open flag is only written and logged here.
 */
package com.weltetia.jdpush.datahandle;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.weltetia.jdpush.constant.PushConstants;
import com.weltetia.jdpush.log.Log;

import java.util.Calendar;

@SuppressLint("NewApi") 
public class HeartBeatScheduler {
	private static final String LOG_TAG = HeartBeatScheduler.class.getSimpleName();
	
	private static AlarmManager alarmManager;
	private static PendingIntent heartBeatIntent;
    private static boolean isHeartBeatOpen = false;
	
	/**
	 * 关闭或开启心跳
	 */
	public static void openOrCloseHeartBeat(Context context,boolean nedOpen) {
		if (nedOpen) {
            // 开启心跳
            Intent alarmIntent = new Intent("com.weltetia.jdpush.MSG_CENTER");
            alarmIntent.putExtra("bc_center_action_type", 0);
            alarmIntent.putExtra("bc_center_action_packagename",PushConstants.getPackageName(context));
            // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and
            // refreshes its extras. Calling setRepeating again with it replaces the earlier alarm
            // instead of adding a second one.
            heartBeatIntent = PendingIntent.getBroadcast(context,0, alarmIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The first run is due immediately, then every 5 * 60 * 1000 = 300000 ms. From API 19
            // on, repeating alarms are inexact, so the system may shift them.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,Calendar.getInstance().getTimeInMillis(),5 * 60 * 1000,heartBeatIntent);// 每五分钟一次
            isHeartBeatOpen = true;
		} else {
			isHeartBeatOpen = false;
			// The alarm outlives the process, so its PendingIntent is looked up again by the same
			// action and request code, not taken from fields a restart has cleared.
			alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// Extras take no part in PendingIntent matching, so this bare intent finds the alarm
			// built with extras when opening.
			heartBeatIntent = PendingIntent.getBroadcast(context, 0, new Intent("com.weltetia.jdpush.MSG_CENTER"), PendingIntent.FLAG_NO_CREATE);
			// FLAG_NO_CREATE returns null when no such PendingIntent exists, meaning there is no
			// alarm to cancel.
			if (heartBeatIntent != null) {
				alarmManager.cancel(heartBeatIntent);
			}
		}
		Log.i(LOG_TAG, "openOrCloseHeartBeat(): isOpenHeartBeat = "
				+ isHeartBeatOpen);
	}
}
