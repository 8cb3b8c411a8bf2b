/*
 * Runs the push connection as a sticky service. onCreate registers JDPushEventHandler and two
 * receivers, and every onStartCommand passes event 6 to the handler. onDestroy undoes all of it
 * and also turns the heartbeat off and closes LongConnectionManager. The message-center receiver
 * acts only on broadcasts carrying this app's package name and maps action types 0 and 4 to
 * handler calls. The network receiver forwards connectivity changes as message 5.
 */
package com.weltetia.jdpush;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.weltetia.jdpush.connect.LongConnectionManager;
import com.weltetia.jdpush.datahandle.HeartBeatScheduler;
import com.weltetia.jdpush.datahandle.JDPushEventHandler;

/**
 * Keeps the long connection: each start inits the SDK and connects; the message center
 * (com.weltetia.jdpush.MSG_CENTER) sends the heartbeat, a network change reconnects.
 */
public class JDPushService extends Service {

    private final BroadcastReceiver msgCenterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // the broadcast is implicit: take only this app's
            if (!getPackageName().equals(intent.getStringExtra("bc_center_action_packagename"))) {
                return;
            }
            // A missing type extra gives -1 and, like any other unlisted type, is ignored.
            switch (intent.getIntExtra("bc_center_action_type", -1)) {
                case 0:
                    JDPushEventHandler.getInstance().sendJDMessage(4, (short) 0);
                    break;
                case 4:
                    JDPushEventHandler.getInstance().sentCustomerEvent(6, getApplicationContext());
                    break;
                default:
                    break;
            }
        }
    };

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A sticky CONNECTIVITY_ACTION broadcast is delivered at registration time; skipping
            // it keeps registration alone from sending message 5.
            if (!isInitialStickyBroadcast()) {
                JDPushEventHandler.getInstance().sendJDMessage(5);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        JDPushEventHandler.getInstance().register();
        registerReceiver(msgCenterReceiver, new IntentFilter("com.weltetia.jdpush.MSG_CENTER"));
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JDPushEventHandler.getInstance().sentCustomerEvent(6, getApplicationContext());
        // START_STICKY lets the system recreate the service after it is killed; the intent can
        // then be null, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Unregistering first keeps broadcasts from calling into the handler while the connection
        // is being torn down.
        unregisterReceiver(msgCenterReceiver);
        unregisterReceiver(networkReceiver);
        HeartBeatScheduler.openOrCloseHeartBeat(this, false);
        LongConnectionManager.getInstance().close();
        JDPushEventHandler.getInstance().unregister();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound; returning null refuses binding.
        return null;
    }
}
