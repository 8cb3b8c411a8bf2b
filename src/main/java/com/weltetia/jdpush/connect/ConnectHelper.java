/*
 * Starts the push service through a PushHelper built from the given context whenever init is
 * called.
 */
package com.weltetia.jdpush.connect;

import android.content.Context;

import com.weltetia.jdpush.util.PushHelper;

public class ConnectHelper {
    static {
        ConnectHelper.class.getSimpleName();
    }

    public static void init(Context context) {
        PushHelper pushHelper = new PushHelper(context);
        pushHelper.startPushService();
    }
}
