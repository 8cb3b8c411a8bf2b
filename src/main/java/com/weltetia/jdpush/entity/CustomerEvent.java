package com.weltetia.jdpush.entity;

import android.content.Context;

/**
 * Event posted from outside the connection (action 6: init the SDK and connect).
 */
public class CustomerEvent extends BaseEvent {
	private Context conetxt;

	public CustomerEvent(int action, Context conetxt) {
		super(action);
		this.conetxt = conetxt;
	}

	public Context getConetxt() {
		return conetxt;
	}
}
