package com.weltetia.jdpush.entity;

import com.weltetia.jdpush.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A pushed message as the app gets it: {"msgSeq":..., "msgBody":"{\"title\",\"content\",\"extras\"}"}.
 */
public class JDPushMessage {
	private static final String TAG = JDPushMessage.class.getSimpleName();

	private Msg msg;

	/**
	 * getMsg() stays null when the body is not JSON.
	 */
	public static JDPushMessage parseJson(String json) {
		JDPushMessage message = new JDPushMessage();
		try {
			JSONObject body = new JSONObject(new JSONObject(json).optString("msgBody"));
			message.msg = new Msg(body.optString("title"), body.optString("content"), body.optString("extras"));
		} catch (JSONException e) {
			Log.e(TAG, "parseJson exception :" + e.getMessage());
		}
		return message;
	}

	public Msg getMsg() {
		return msg;
	}

	public static class Msg {
		private final String title;
		private final String content;
		private final String extras;

		Msg(String title, String content, String extras) {
			this.title = title;
			this.content = content;
			this.extras = extras;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		/**
		 * The extras as JSON text, e.g. {"noticeBelongType":"1"}.
		 */
		public String getExtras() {
			return extras;
		}
	}
}
