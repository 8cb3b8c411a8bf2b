package com.weltetia.jdpush.util;

/**
 * Gets the device token ("" when there is none yet), on a worker thread.
 */
public interface MakeDeviceTokenListener {
	void getDeviceToken(String deviceToken);
}
