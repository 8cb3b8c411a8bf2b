/*
 * Saves the app's push configuration into its AppInfo row at SDK start. When that row already
 * holds a device token, it hands the token straight to the app. It also stores the context in
 * PushConstants, which the event handlers read back later. As a static synchronized method,
 * concurrent calls run one at a time.
 */
package com.weltetia.jdpush.datahandle;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.weltetia.jdpush.constant.PushConstants;
import com.weltetia.jdpush.db.AppInfoDbUtil;
import com.weltetia.jdpush.entity.db.AppInfo;
import com.weltetia.jdpush.log.Log;
import com.weltetia.jdpush.util.SdkBroadcaster;

import java.util.Date;

/**
 * 本类主要负责APP同京东云推送的初始信息保存
 */
public class SdkInitializer {
	
	private static final String LOG_TAG = SdkInitializer.class.getSimpleName();

	/**
	 * 把AppID、云推送服务端的Host和Port等信息保存到数据库
	 */
	public synchronized static void initSdk(Context ctx) {

		Log.i(LOG_TAG, "init SDK");
		PushConstants.getInstance().setContext(ctx);
		String appId = PushConstants.getAppId(ctx);
		AppInfoDbUtil util = AppInfoDbUtil.getInstance(ctx);
		AppInfo appInfo = util.findAppByAppid(appId);
		// A new row is created when none exists for this app id.
		if (appInfo == null){
			appInfo = new AppInfo();
		}
		// If a getter throws, a toast is shown and the row is still saved with the fields set
		// before the failure.
		try {
			appInfo.setAppId(PushConstants.getAppId(ctx));
			appInfo.setHost(PushConstants.getPushHost(ctx));
			appInfo.setPort(PushConstants.getPushPort(ctx));
			// The create time is overwritten on every init, not only when the row is new.
			appInfo.setCreateTime(String.valueOf(new Date().getTime()));
		} catch (Exception e) {
			Toast.makeText(ctx, "没有配置京东云推送的AppID", Toast.LENGTH_SHORT).show();
		}
		appInfo.setPackageName(PushConstants.getPackageName(ctx));
		AppInfoDbUtil.getInstance(ctx).updateItem(appInfo);
		// Type 4 is the same broadcast the 2001 handler sends for a freshly issued token.
		if(!TextUtils.isEmpty(appInfo.getDeviceToken())){
			//在本地DT不为空的情况下，立即发送DT给APP
			SdkBroadcaster.sendAppBroadcast(ctx, 4, appInfo.getDeviceToken());
			Log.d(LOG_TAG, "startSendDT,TO App"+appInfo.getDeviceToken());
		}
	}
	
}
