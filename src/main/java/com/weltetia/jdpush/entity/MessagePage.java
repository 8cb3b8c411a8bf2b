package com.weltetia.jdpush.entity;

/**
 * One frame of the push protocol: the command and its JSON body (null when the frame has none).
 */
public class MessagePage {
	private short command;
	private String msgBody;

	public short getCommand() {
		return command;
	}

	public void setCommand(short command) {
		this.command = command;
	}

	public String getMsgBody() {
		return msgBody;
	}

	public void setMsgBody(String msgBody) {
		this.msgBody = msgBody;
	}

	@Override
	public String toString() {
		return "MessagePage{command=" + command + ", msgBody=" + msgBody + "}";
	}
}
