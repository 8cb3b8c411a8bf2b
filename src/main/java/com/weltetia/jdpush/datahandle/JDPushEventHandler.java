/*
 * Routes push SDK work through the default EventBus. The sendJDMessage and sentCustomerEvent
 * helpers post events, and the two subscribers receive them on EventBus background threads.
 * MessageEvent action 1 hands a server reply to PushCommandHandler, 2 starts login after a
 * connection, 4 builds and sends a packet, and 5 reacts to a network change. CustomerEvent action
 * 6 initialises the SDK and connects. register subscribes the static singleton, so getInstance
 * must have run first, and events posted before registration reach no subscriber here.
 */
package com.weltetia.jdpush.datahandle;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.weltetia.jdpush.connect.LongConnectionManager;
import com.weltetia.jdpush.constant.PushConstants;
import com.weltetia.jdpush.db.AppInfoDbUtil;
import com.weltetia.jdpush.entity.CustomerEvent;
import com.weltetia.jdpush.entity.MessageEvent;
import com.weltetia.jdpush.entity.MessagePage;
import com.weltetia.jdpush.entity.db.AppInfo;

import java.util.Date;

public class JDPushEventHandler {
	private final static String TAG = JDPushEventHandler.class.getSimpleName();
	
	/**
	 * Created lazily by getInstance; register and unregister act on this same field.
	 */
	private static JDPushEventHandler handler;
	
	public static JDPushEventHandler getInstance(){
		if(handler == null){
			handler = new JDPushEventHandler();
		}
		return handler;
	}
	
	/**
	 * In ASYNC mode each event runs on an EventBus pool thread, so several events may be handled
	 * at once and out of the order they were posted.
	 */
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(MessageEvent event) {
		Log.i("JDPushEventHandler", " MessageEvent ");
		int action = event.getAction();
		short command = event.getCommand();
		String msgData = event.getMsgData();

		switch (action) {
		/* 处理服务端消息指令，一般是应答 */
		case 1:
			PushCommandHandler.getInstance().handleCommand(
					PushConstants.getInstance().getContext(), command, msgData);
			break;
		/* 处理连接成功指令 */
		/* 获取登录信息并且发送给服务端 */
		case 2:
			connectSuccess(PushConstants.getInstance().getContext());
			break;
		/* 处理网络变化 */
		case 5:
			netWorkChanged(PushConstants.getInstance().getContext());
			break;
		/* 组包并发送给服务端 */
		case 4:
			MessagePageBuilder.getInstance();
			Context context = PushConstants.getInstance().getContext();
			// buildPage returns null for commands it has no case for, and then nothing is sent.
			MessagePage sendPack = MessagePageBuilder.buildPage(context, command, msgData);
			if (sendPack != null) {
				LongConnectionManager.getInstance().send(context, sendPack);
			}
			break;
		default:
			break;
		}
	}

	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(CustomerEvent event) {
		Log.i("JDPushEventHandler", " CustomerEvent ");
		int action = event.getAction();
		Context conetxt = event.getConetxt();

		switch (action) {
		/* 初始化服务 */
		case 6:
			initService(conetxt);
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化SDK同时连接服务端
	 */
	private void initService(Context context) {
		// The SDK is initialised before connecting, because initSdk stores the context in
		// PushConstants, which every later handler reads through getContext, and writes the
		// AppInfo row.
		SdkInitializer.initSdk(context);
		LongConnectionManager.getInstance().connect(context);
	}

	/**
	 * 检测网络状态
	 */
	private void netWorkChanged(Context context) {
		int networkType = PushConstants.getNetworkType(context);
		// Types 0 and 1 only stop the heartbeat alarm; every other type starts a reconnect.
		if (networkType == 0 || networkType == 1) {
			Log.d(TAG, "NetWork type is : " + networkType);
			HeartBeatScheduler.openOrCloseHeartBeat(context, false);
		} else {
			LongConnectionManager.getInstance().connect(context);
		}
	}

	/**
	 * 连接服务器成功
	 */
	private void connectSuccess(Context context) {
		// Without a stored device token the client first asks for one with command 2000. The 2001
		// reply saves it and then sends the login itself.
		if (TextUtils.isEmpty(PushConstants.getInstance().getAppInfo()
				.getDeviceToken())) {
			Log.i(TAG, "RunningData appInfo DT = null");
			// 本地没有DT，向服务端申请
			JDPushEventHandler.getInstance().sendJDMessage(4, (short) 2000);
		} else {
			AppInfoDbUtil util = AppInfoDbUtil.getInstance(context);
			AppInfo appInfo = util.findAppByAppid(PushConstants
					.getInstance().getAppInfo().getAppId());

			Log.i(TAG, "RunningData appInfo DT = "
					+ PushConstants.getInstance().getAppInfo()
							.getDeviceToken());
			// Starts as "1" and drops to "0" only when a stored update time exists, it is at most
			// 30 days old, and both the app and OS versions are unchanged.
			String updateStatus = "1";
			// 当保存版本同当前版本不一致的时候，将updateStatus设置为1
			int appVersion = 0;
			// An empty saved app version is parsed as "0". The same is done for the OS version
			// below.
			if (TextUtils.isEmpty(PushConstants.getInstance().getAppInfo()
					.getVersion_app())) {
				appVersion = PushConstants.parseVersionCode("0");
			} else {
				appVersion = PushConstants.parseVersionCode(PushConstants
						.getInstance().getAppInfo().getVersion_app());
			}
			int currentVersion = PushConstants.parseVersionCode(PushConstants
					.getVersionName(context));
			int osVersion = 0;
			if (TextUtils.isEmpty(PushConstants.getInstance().getAppInfo()
					.getVersion_os())) {
				osVersion = PushConstants.parseVersionCode("0");
			} else {
				osVersion = PushConstants.parseVersionCode(PushConstants
						.getInstance().getAppInfo().getVersion_os());
			}

			// SDK_INT goes through the same parser as the saved OS version, which the 2003 handler
			// stores as String.valueOf(SDK_INT), so both values compare alike.
			int osBuildVersion = PushConstants.parseVersionCode(String
					.valueOf(Build.VERSION.SDK_INT));
					
			if (PushConstants.getInstance().getAppInfo().getUpdateTime() != null) {
				long now = new Date().getTime();
				// The 2003 handler stores the update time as a millisecond string. The window 30L
				// * 24 * 60 * 60 * 1000 = 2592000000 ms exceeds the int maximum of 2147483647, so
				// the leading L keeps the product in long.
				long lastUpDataTime = Long.valueOf(PushConstants
						.getInstance().getAppInfo().getUpdateTime());
				// 30天内更新过且版本未变化时，将updateStatus设置为0
				if ((now - lastUpDataTime) <= 30L * 24 * 60 * 60 * 1000
						&& appVersion == currentVersion
						&& osVersion == osBuildVersion) {
					updateStatus = "0";
				}
			}
			// The status is saved before the login is queued, so the 2003 reply handler can read
			// it back from the database. With no row for the app id there is nothing to save.
			if (appInfo != null) {
				appInfo.setUpdateStatus(updateStatus);
				AppInfoDbUtil.getInstance(context).updateItem(appInfo);
			}
			// 发送登录请求
			JDPushEventHandler.getInstance().sendJDMessage(4, (short) 2002, updateStatus);
		}
	}
	
	/**
	 * Registers the static instance, which is still null unless getInstance has already been
	 * called.
	 */
	public void register() {
        EventBus.getDefault().register(handler);
    }
  
    public void unregister() {
        EventBus.getDefault().unregister(handler);
    }
	    
    
    /**
     * Action 6 is the one the CustomerEvent subscriber acts on, to initialise and connect.
     */
    public void  sentCustomerEvent(int action,Context conetxt){
    	EventBus.getDefault().post(new CustomerEvent(action,conetxt));
    }
    
    /**
     * Overloads left without a command post command 0; those left without data post null. With
     * action 4, command 0 selects the heartbeat case in buildPage when Command.isRequest accepts
     * it.
     */
    public void sendJDMessage(int action){
    	EventBus.getDefault().post(new MessageEvent(action, (short)0, null));
    }
    
    public void sendJDMessage(int action,String msgData){
    	EventBus.getDefault().post(new MessageEvent(action,(short)0,msgData));
    }
    
    public void sendJDMessage(int action,short command){
    	EventBus.getDefault().post(new MessageEvent(action, command, null));
    }
    
    public void sendJDMessage(int action,short command,String msgData){
    	EventBus.getDefault().post(new MessageEvent(action, command, msgData));
    }
}
