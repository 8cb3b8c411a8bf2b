package com.weltetia.jdpush.entity;

/**
 * Bus event; the action tells the handler what to do.
 */
public class BaseEvent {
	private int action;

	public BaseEvent(int action) {
		this.action = action;
	}

	public int getAction() {
		return action;
	}
}
