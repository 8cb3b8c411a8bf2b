/*
 * Handles reply and push commands from the server, which JDPushEventHandler dispatches here for
 * action 1. Each case parses the JSON body, updates AppInfo or message rows through the db utils,
 * and reports to the app through SdkBroadcaster with a numeric type: 0 bind, 1 unbind, 2 pushed
 * message, 3 open result, 4 device token. Some replies queue more sends: a new device token starts
 * login (2002), and each non-empty pushed message queues a receipt (2019). The login reply reads
 * the updateStatus saved earlier and, when it is "1", records the current versions and time.
 */
package com.weltetia.jdpush.datahandle;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.weltetia.jdpush.constant.Command;
import com.weltetia.jdpush.constant.PushConstants;
import com.weltetia.jdpush.db.AppInfoDbUtil;
import com.weltetia.jdpush.db.JDPushMsgDbUtil;
import com.weltetia.jdpush.entity.db.AppInfo;
import com.weltetia.jdpush.entity.db.JDPushMsg;
import com.weltetia.jdpush.log.Log;
import com.weltetia.jdpush.util.SdkBroadcaster;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PushCommandHandler {
	private static PushCommandHandler instance;
	
	private final static String LOG_TAG = PushCommandHandler.class.getSimpleName();

	public static PushCommandHandler getInstance() {
		if (instance == null) {
			instance = new PushCommandHandler();
		}
		return instance;
	}

	/**
	 * SDK处理服务端应答的消息
	 * 需要处理的应答很多具体请参见Command.java
	 */
	public static void handleCommand(Context context, short command, String msg) {

		// Anything Command.isResponse rejects is only logged.
		if (Command.isResponse(command)) {
			switch (command) {
			/* 处理服务端发送回来的DT */
			case 2001:
				// Without a row for the current app id, the new token is not stored and no login
				// follows.
				AppInfoDbUtil util = AppInfoDbUtil.getInstance(context);
				AppInfo appInfo = util.findAppByAppid(PushConstants
						.getInstance().getAppInfo().getAppId());
				
				if (appInfo != null) {
					try {
						JSONObject root = new JSONObject(
								msg);
						// getInt throws when STATUS is missing or not numeric, and the catch below
						// then skips the whole case.
						if (root.getInt("STATUS") == 0) {
							String newDeviceToken = root.optString("DEVTOKEN");
							Log.i(LOG_TAG, "Server made deviceToken is :"
									+ newDeviceToken);
							appInfo.setDeviceToken(newDeviceToken);
							// Status "1" makes the coming 2003 reply refresh the stored versions
							// and update time.
							appInfo.setUpdateStatus("1");
							AppInfoDbUtil.getInstance(context).updateItem(
									appInfo);
							
							// 发送登录请求
							JDPushEventHandler.getInstance().sendJDMessage(4, (short) 2002, "1");
							SdkBroadcaster.sendAppBroadcast(context,
									4,
									newDeviceToken);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 2017:
				handleOpenMessageResult(context, msg);
				break;
			case 2013:
				handleBindResult(context, msg);
				break;
			case 2015:
				handleUnbindResult(context, msg);
				break;
			/* 处理登录回执 */
			case 2003:
				if (!TextUtils.isEmpty(msg)) {
					try {
						JSONObject root = new JSONObject(msg);
						// optInt yields 0 when STATUS is absent, unlike getInt in the 2001 case.
						Integer status = root.optInt("STATUS");
						if (status == 0) {
							// The heartbeat alarm is started only after a successful login.
							HeartBeatScheduler.openOrCloseHeartBeat(context, true);
							Log.d(LOG_TAG, "App Login sucessed !");
							AppInfoDbUtil util2 = AppInfoDbUtil
									.getInstance(context);
							AppInfo appInfo2 = util2.findAppByAppid(PushConstants
									.getInstance().getAppInfo().getAppId());
							// Only a pending "1" status refreshes the row. Resetting it to "0" and
							// saving the time here starts the 30-day window that connectSuccess
							// checks.
							if (appInfo2 != null && TextUtils.equals("1", appInfo2.getUpdateStatus())) {
								Log.d(LOG_TAG, "Update DT sucessed !");
								appInfo2.setVersion_app(PushConstants
										.getVersionName(context));
								appInfo2.setVersion_os(String
										.valueOf(Build.VERSION.SDK_INT));
								String updateTime = String
										.valueOf(new Date()
												.getTime());
								appInfo2.setUpdateTime(updateTime);

								appInfo2.setUpdateStatus("0");
								AppInfoDbUtil.getInstance(context).updateItem(
										appInfo2);
							}
						} else {
							Log.e(LOG_TAG, "客户端登录失败！ status = " + status);
						}
					} catch (JSONException e) {
						Log.e(LOG_TAG, "客户端登录失败！ Exception = " + e);
						e.printStackTrace();
					}
				}
				break;
			/* 处理服务端下发的自定义消息 */
			case 2018:
                Log.d(LOG_TAG,"parse jmpMsg, msg:"+msg);
                // Stays null when parsing fails, and the finally block still sends a receipt with
                // it.
                JDPushMsg jmpMsg = null;
				if (!TextUtils.isEmpty(msg)) {
					try {
						JSONObject root = new JSONObject(msg);
						jmpMsg = new JDPushMsg();
						// Missing numeric fields come out of optInt as 0, so they are stored as
						// "0".
						jmpMsg.setAppId(String.valueOf(root.optInt("APPID")));
						jmpMsg.setSetId(String.valueOf(root.optInt("SETID")));
						jmpMsg.setDevtoken(root.optString("DEVTOKEN"));
						jmpMsg.setDevType("2");
						jmpMsg.setMsgseq(root.optString("MSGSEQ"));
						jmpMsg.setEcho(root.optString("ECHO"));
						jmpMsg.setMsgType(String.valueOf(root.optInt("MSGTYPE")));
						jmpMsg.setSerial_no(String.valueOf(root.optInt("SERIAL_NO")));
						jmpMsg.setStatus("0");
						jmpMsg.setMsg(root.optString("MSG"));
						jmpMsg.setCreateTime(String.valueOf(new Date().getTime()));
						jmpMsg.setUpdateTime(String.valueOf(new Date().getTime()));
						// The app is told only about messages for the current app id that
						// checkRepeated does not report, but duplicates and other apps' messages
						// still get the receipt.
						if (TextUtils.equals(jmpMsg.getAppId(), PushConstants
								.getInstance().getAppInfo().getAppId()) 
								&& !JDPushMsgDbUtil.getInstance(context).checkRepeated(jmpMsg)) {
							Log.i(LOG_TAG, "Dispatch Msg");
							JSONObject eventObj = null;
							try {
								eventObj = new JSONObject();
								eventObj.put("msgSeq", jmpMsg.getMsgseq());
								eventObj.put("msgBody", jmpMsg.getMsg());
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							// Type 2 carries a JSON object with msgSeq and msgBody.
							SdkBroadcaster.sendAppBroadcast(context,
									2,
									eventObj.toString());
						}
						
					} catch (JSONException e) {
						Log.e(LOG_TAG, "Json解析错误，发送回执 " + e.getMessage());
					}finally {
						/** 发送回执*/
						JDPushEventHandler.getInstance().sendJDMessage(4,
								(short) 2019,
								JDPushMsg.toJson(jmpMsg));
					}
				}
				break;
			default:
				break;
			}
		} else {
			Log.e(LOG_TAG, " No such command : " + command);
		}
	}

	/**
	 * 处理客户端绑定用户，返回到App的时候在STATUS字段进行标注 STATUS = 0 | 成功 STATUS != 0 | 失败
	 */
	public static void handleBindResult(Context context, String msg) {
		if (!TextUtils.isEmpty(msg)) {
			try {
				JSONObject root = new JSONObject(msg);

				// Type 0 carries STATUS as a string, where 0 means success. optInt gives 0 when
				// STATUS is missing.
				SdkBroadcaster.sendAppBroadcast(context,
						0,
						String.valueOf(root.optInt("STATUS")));
			} catch (JSONException e) {
				Log.e(LOG_TAG,
						"parserRspbindClientIDJson fail ---> parser json fail!");
			}
		}
	}

	/**
	 * 处理客户端解绑定用户，返回到App的时候在STATUS字段进行标注 STATUS = 0 | 成功 STATUS != 0 | 失败
	 */
	public static void handleUnbindResult(Context context, String msg) {
		if (!TextUtils.isEmpty(msg)) {
			try {
				JSONObject root = new JSONObject(msg);
				// Type 1 carries STATUS as a string, read the same way as for bind.
				SdkBroadcaster.sendAppBroadcast(context,
						1,
						String.valueOf(root.optInt("STATUS")));
			} catch (JSONException e) {
				Log.e(LOG_TAG,
						"parserRspUnBindClientIDJson fail ---> parser json fail!");
			}
		}
	}

	/**
	 * Handles the reply to the open-message request (2016): it logs the outcome and forwards
	 * STATUS to the app as type 3.
	 */
	public static void handleOpenMessageResult(Context context, String msg) {
		if (!TextUtils.isEmpty(msg)) {
			try {
				JSONObject root = new JSONObject(msg);
				int status = root.optInt("STATUS");
				if (status == 0) {
					Log.i(LOG_TAG, "OpenMessage sucessed...");
				} else {
					Log.e(LOG_TAG, "OpenMessage fail ---> status :" + status);
				}
				SdkBroadcaster.sendAppBroadcast(context,
						3,
						String.valueOf(status));
			} catch (JSONException e) {
				Log.e(LOG_TAG,
						"OpenMessage fail ---> parser json fail!");
			}
		}
	}
}
