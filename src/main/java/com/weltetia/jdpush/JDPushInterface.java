package com.weltetia.jdpush;

import android.content.Context;
import android.content.Intent;

import com.weltetia.jdpush.constant.PushConstants;
import com.weltetia.jdpush.util.MakeDeviceTokenListener;
import com.weltetia.jdpush.util.PushHelper;

/**
 * The SDK's calls for the app. Results come back to the app's PushMessageReceiver.
 */
public class JDPushInterface {

    /**
     * Starts JDPushService, which connects to the push server and gets the device token.
     */
    public static void startPush(Context context) {
        new PushHelper(context).startPushService();
    }

    /**
     * Stops JDPushService, which closes the connection and the heartbeat.
     */
    public static void stopPush(Context context) {
        context.stopService(new Intent(context, JDPushService.class));
    }

    /**
     * The stored device token ("" before the server gave one), on a worker thread.
     */
    public static void getDeviceToken(Context context, MakeDeviceTokenListener listener) {
        new PushHelper(context).fetchDeviceToken(listener);
    }

    /**
     * Binds the user (pin) to this device; the result comes as bingStatus.
     */
    public static void bindClientId(Context context, String clientId) {
        PushConstants.sendPushMessage(context, clientId, (short) 2012);
    }
}
