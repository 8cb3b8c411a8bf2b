/*
 * Turns a request command and its string argument into a MessagePage for the long connection,
 * leaving the packet layout to MessagePageFactory. Commands that Command.isRequest rejects are
 * logged and give null, and so do accepted commands without a case, so callers check for null
 * before sending.
 */
package com.weltetia.jdpush.datahandle;

import android.content.Context;

import com.weltetia.jdpush.constant.Command;
import com.weltetia.jdpush.db.JDPushMsgDbUtil;
import com.weltetia.jdpush.entity.MessagePage;
import com.weltetia.jdpush.entity.db.JDPushMsg;
import com.weltetia.jdpush.log.Log;
import com.weltetia.jdpush.message.MessagePageFactory;

public class MessagePageBuilder {
	private static MessagePageBuilder instance;
	private static final String LOG_TAG = MessagePageBuilder.class
			.getSimpleName();

	/**
	 * buildPage is static and reads no instance state, so this instance carries nothing.
	 */
	public static MessagePageBuilder getInstance() {
		if (instance == null) {
			instance = new MessagePageBuilder();
		}
		return instance;
	}

	public static MessagePage buildPage(Context context, short command,
			String msg) {
		MessagePage page = null;
		if (Command.isRequest(command)) {
			switch (command) {
			/* 获取DeviceToken */
			case 2000:
				page = MessagePageFactory
						.getMakeDtPage();
				break;
			case 2002:
				page = MessagePageFactory
						.getLoginPage(context, msg);
				break;
			case 0:
				page = MessagePageFactory
						.getHeartBeatPage();
				break;
			case 2012:
				page = MessagePageFactory
						.getBindClientIdPage(context, msg);
				break;
			case 2014:
				page = MessagePageFactory
						.getUnBindClientIdPage(context, msg);
				break;
			/* 消息回执 */
			case 2019:
				// Here msg is the JSON that the 2018 handler produced with JDPushMsg.toJson for
				// the message it received.
				JDPushMsg msgData  = JDPushMsg.parseJson(msg);
				page = MessagePageFactory
						.getReceiptPage(msgData);
				break;
			case 2016:
				// Here msg is a message sequence, and the open-message page is built from the
				// record stored under it.
				JDPushMsg pushMsg = JDPushMsgDbUtil.getInstance(context).findPushMsgByMsgSEQ(msg);
				page = MessagePageFactory.getOpenMsgPage(pushMsg);
				break;
			default:
				break;
			}
		} else {
			Log.e(LOG_TAG, " No such command : " + command);
		}
		return page;
	}

}
