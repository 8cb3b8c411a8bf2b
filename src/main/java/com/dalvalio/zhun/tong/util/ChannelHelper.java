/*
 * Returns the distribution channel that the Walle reader finds in the installed package. When
 * there is no channel info or its channel is empty, the caller's default is returned instead. The
 * lookup runs on every call, with no caching.
 */
package com.dalvalio.zhun.tong.util;

import android.text.TextUtils;
import android.util.Log;

import com.dalvalio.zhun.tong.MyApplication;

public class ChannelHelper {
    public static String getChannel(String defaultChannel){
        String channel = "";
        com.meituan.android.walle.ChannelInfo channelInfo
                = com.meituan.android.walle.WalleChannelReader.getChannelInfo(MyApplication.getInstance());
        if(channelInfo != null){
            channel = channelInfo.getChannel();
        }
        Log.d("TAG channel:%s", channel);
        if(!TextUtils.isEmpty(channel)) {
            return channel;
        }else{
            return defaultChannel;
        }
    }
}
