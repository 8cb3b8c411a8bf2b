/*
 * Runs a LongConnectionManager's connect-and-retry loop on its own thread. Each pass drops the
 * shared static socket, checks the network and connects to the host and port from PushConstants'
 * app info. Failures back off on manager.lock using the shared static failCount. Success resets
 * that count, marks the manager connected, sends event 2 through JDPushEventHandler and calls
 * manager.receiveMessages.
 */
package com.weltetia.jdpush.connect;

import android.content.Context;

import com.weltetia.jdpush.constant.PushConstants;
import com.weltetia.jdpush.datahandle.JDPushEventHandler;
import com.weltetia.jdpush.log.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

final class ConnectThread extends Thread {

    private LongConnectionManager manager;
    private Context context;


    public ConnectThread(LongConnectionManager manager, Context context) {
        super();
        this.context = context;
        this.manager = manager;
    }

    @Override
    public final void run() {

        int delayTime = 0;

        // Re-checked after each backoff and after receiveMessages returns.
        while (manager.running && !manager.connected) {
            if (LongConnectionManager.socket != null) {
                try {
                    LongConnectionManager.socket.close();
                } catch (IOException e) {
                }
                LongConnectionManager.socket = null;
            }

            try {
                int networkType = PushConstants.getNetworkType(context);

                // Network types 0 and 1 end the thread outright, with no delay or retry.
                if (networkType == 0 || networkType == 1) {
                    Log.d(LongConnectionManager.TAG, "handleSocket() NetWork is not available");
                    return;
                }

                if (LongConnectionManager.socket != null)
                    LongConnectionManager.socket.close();

                LongConnectionManager.socket = new Socket();

                InetSocketAddress sockAddr = new InetSocketAddress(PushConstants.getInstance().getAppInfo().getHost(), Integer.parseInt(PushConstants.getInstance().getAppInfo().getPort()));
                // Blocks up to 30 seconds; a timeout or refusal throws and falls into the backoff
                // below.
                LongConnectionManager.socket.connect((sockAddr), 30000);
                LongConnectionManager.socket.setKeepAlive(false);

            } catch (Exception e) {
                Log.d(LongConnectionManager.TAG, "handleSocket() is have exception " + e.toString());

                // Backoff steps through 3 s, 10 s, then 1, 3, 5 and 7 minutes, and then stays at
                // 10 minutes because case 6 leaves failCount at 6; e.g. the third straight failure
                // finds failCount 2 and waits 60 000 ms.
                switch (LongConnectionManager.failCount) {
                    case 0:
                        delayTime = 1000 * 3;
                        LongConnectionManager.failCount++;
                        break;
                    case 1:
                        delayTime = 1000 * 10;
                        LongConnectionManager.failCount++;
                        break;
                    case 2:
                        delayTime = 1000 * 60;
                        LongConnectionManager.failCount++;
                        break;
                    case 3:
                        delayTime = 1000 * 60 * 3;
                        LongConnectionManager.failCount++;
                        break;
                    case 4:
                        delayTime = 1000 * 60 * 5;
                        LongConnectionManager.failCount++;
                        break;
                    case 5:
                        delayTime = 1000 * 60 * 7;
                        LongConnectionManager.failCount++;
                        break;
                    case 6:
                        delayTime = 1000 * 60 * 10;
                        break;

                    default:
                        // A delay of 0 makes the wait below block until manager.lock is notified.
                        delayTime = 0;
                        break;
                }

                try {

                    Log.d(LongConnectionManager.TAG, "thread wait delayTime ==" + delayTime);

                    // connecting is true only during the backoff wait; a notify on manager.lock
                    // ends that wait early.
                    manager.connecting = true;

                    synchronized (manager.lock) {
                        manager.lock.wait(delayTime);
                    }
                    manager.connecting = false;
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                continue; // reconnect

            }
            // Reset so a later failure starts again at 3 seconds.
            LongConnectionManager.failCount = 0;

            manager.connected = true;

            JDPushEventHandler.getInstance().sendJDMessage(2);

            // Receive the message
            manager.receiveMessages();

        }
    }

}
