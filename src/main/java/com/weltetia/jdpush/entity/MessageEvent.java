/*
 * An event that passes its type to BaseEvent and carries a short command code with the push data
 * string; both fields stay settable after construction.
 */
package com.weltetia.jdpush.entity;

public class MessageEvent extends BaseEvent {
	private short command;
	/**
	 * @Fields msgData Push数据
	 */
	private String msgData;

	public MessageEvent(int msgEventType, short command, String msgData) {
		super(msgEventType);
		this.command = command;
		this.msgData = msgData;
	}

	public short getCommand() {
		return command;
	}

	public String getMsgData() {
		return msgData;
	}

	public void setCommand(short command) {
		this.command = command;
	}

	public void setMsgData(String msgData) {
		this.msgData = msgData;
	}
}
