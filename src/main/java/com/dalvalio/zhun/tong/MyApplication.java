package com.dalvalio.zhun.tong;

import android.app.Application;

import com.dalvalio.zhun.tong.util.DeviceInfo;
import com.dalvalio.zhun.tong.util.PrefsStore;
import com.jd.jzt.net.DefaultHttpClient;
import com.jd.jzt.net.HttpClientProxy;
import com.weltetia.jdma.analytics.codeless.binding.SelectModeTracker;
import com.weltetia.jdpush.JDPushInterface;

/**
 * The app's Application: the process-wide context for {@link #getInstance()}, and the start-up
 * wiring of the services the rest of the code expects to be there.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        HttpClientProxy.setDelegate(new DefaultHttpClient());
        registerActivityLifecycleCallbacks(new SelectModeTracker(DeviceInfo.getCommonInfo().site_id));
        // push runs unless the user switched it off on the mine tab
        if (PrefsStore.getInstance().getBoolean(this, "user_message_tip")) {
            JDPushInterface.startPush(this);
        }
    }
}
