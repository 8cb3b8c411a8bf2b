/*
 * Holds one pushed message as plain string fields that Gson maps by field name, so toJson and
 * parseJson carry a message to and from the JSON column of the push_msg table. The field names,
 * such as serial_no and devtoken, are the stored JSON keys. Renaming a field changes the stored
 * format, and rows saved earlier would then read back with that field null.
 */
package com.weltetia.jdpush.entity.db;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * A message pushed by the server (command 2018), as stored and as handed on for its receipt.
 */
public class JDPushMsg {
	/**
	 * One shared Gson serves both static methods, which is fine because Gson instances are
	 * thread-safe.
	 */
	private static final Gson GSON = new Gson();

	private String appId;
	private String setId;
	private String devtoken;
	private String devType;
	private String msgseq;
	private String echo;
	private String msgType;
	private String serial_no;
	private String status;
	private String msg;
	private String createTime;
	private String updateTime;

	/**
	 * Null for null or text that toJson did not make.
	 */
	public static JDPushMsg parseJson(String json) {
		try {
			// Malformed or mistyped JSON surfaces as JsonParseException (JsonSyntaxException
			// extends it) and yields null, and a null argument makes Gson return null itself.
			return GSON.fromJson(json, JDPushMsg.class);
		} catch (JsonParseException e) {
			return null;
		}
	}

	public static String toJson(JDPushMsg pushMsg) {
		// Gson would turn null into the text "null", so the check is needed to keep a null message
		// a real null.
		return pushMsg == null ? null : GSON.toJson(pushMsg);
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getSetId() {
		return setId;
	}

	public void setSetId(String setId) {
		this.setId = setId;
	}

	public String getDevtoken() {
		return devtoken;
	}

	public void setDevtoken(String devtoken) {
		this.devtoken = devtoken;
	}

	public void setDevType(String devType) {
		this.devType = devType;
	}

	public String getMsgseq() {
		return msgseq;
	}

	public void setMsgseq(String msgseq) {
		this.msgseq = msgseq;
	}

	public String getEcho() {
		return echo;
	}

	public void setEcho(String echo) {
		this.echo = echo;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
