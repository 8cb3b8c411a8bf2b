/*
 * Receives the push device token for MainActivity: a non-empty token is saved in preferences under
 * "msg_token", while a null or empty one only resets activity.pushTokenRequested to false.
 */
package com.dalvalio.zhun.tong;

import android.text.TextUtils;

import com.weltetia.jdpush.util.MakeDeviceTokenListener;
import com.dalvalio.zhun.tong.util.PrefsStore;

class MainDeviceTokenListener implements MakeDeviceTokenListener {
    final MainActivity activity;
    MainDeviceTokenListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void getDeviceToken(String token) {
        if(!TextUtils.isEmpty(token)){
            PrefsStore.getInstance().putString(activity, "msg_token", token);
        }else{
            activity.pushTokenRequested = false;
        }
    }
}
