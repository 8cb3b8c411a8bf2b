/*
 * Dispatches an SDK broadcast by its integer bc_app_action_type to one of five abstract callbacks,
 * passing the bc_app_action_msg string. The three status callbacks also get the text that
 * PushConstants.getErrorMessage gives for that status. An app subclasses this and implements all
 * five.
 */
package com.weltetia.jdpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weltetia.jdpush.constant.PushConstants;

/**
 * The app's side of the SDK: gets the broadcasts of SdkBroadcaster.sendAppBroadcast and hands each
 * to its callback. A status comes with its text from PushConstants.getErrorMessage.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // This is null when the extra is absent, and it is passed on unchecked, including to
        // getErrorMessage.
        String msg = intent.getStringExtra("bc_app_action_msg");
        // A missing type gives -1; it and any other unlisted type are dropped without a callback.
        switch (intent.getIntExtra("bc_app_action_type", -1)) {
            case 0:
                bingStatus(context, msg, PushConstants.getErrorMessage(msg));
                break;
            case 1:
                unBingStatus(context, msg, PushConstants.getErrorMessage(msg));
                break;
            case 2:
                onMessageArrived(context, msg);
                break;
            case 3:
                openMsgStatus(context, msg, PushConstants.getErrorMessage(msg));
                break;
            case 4:
                getDeviceToken(context, msg);
                break;
            default:
                break;
        }
    }

    public abstract void onMessageArrived(Context context, String msg);

    public abstract void openMsgStatus(Context context, String status, String message);

    public abstract void getDeviceToken(Context context, String deviceToken);

    public abstract void bingStatus(Context context, String status, String message);

    public abstract void unBingStatus(Context context, String status, String message);
}
