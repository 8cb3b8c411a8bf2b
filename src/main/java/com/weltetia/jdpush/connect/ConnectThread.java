package com.weltetia.jdpush.connect;

import android.content.Context;

import com.weltetia.jdpush.constant.PushConstants;
import com.weltetia.jdpush.datahandle.JDPushEventHandler;
import com.weltetia.jdpush.log.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

final class ConnectThread extends Thread {

    private ConnectionManager2 manager;
    private Context context;


    public ConnectThread(ConnectionManager2 manager, Context context) {
        super();
        this.context = context;
        this.manager = manager;
    }

    @Override
    public final void run() {

        int delayTime = 0;

        while (manager.running && !manager.connected) {
            if (ConnectionManager2.socket != null) {
                try {
                    ConnectionManager2.socket.close();
                } catch (IOException e) {
                }
                ConnectionManager2.socket = null;
            }

            try {
                int networkType = PushConstants.getNetworkType2(context);

                if (networkType == 0 || networkType == 1) {
                    Log.d(ConnectionManager2.TAG, "handleSocket() NetWork is not available");
                    return;
                }

                if (ConnectionManager2.socket != null)
                    ConnectionManager2.socket.close();

                ConnectionManager2.socket = new Socket();

                InetSocketAddress sockAddr = new InetSocketAddress(PushConstants.getInstance().getAppInfo().getHost(), Integer.parseInt(PushConstants.getInstance().getAppInfo().getPort()));
                ConnectionManager2.socket.connect((sockAddr), 30000);
                ConnectionManager2.socket.setKeepAlive(false);

            } catch (Exception e) {
                Log.d(ConnectionManager2.TAG, "handleSocket() is have exception " + e.toString());

                switch (ConnectionManager2.failCount) {
                    case 0:
                        delayTime = 1000 * 3;
                        ConnectionManager2.failCount++;
                        break;
                    case 1:
                        delayTime = 1000 * 10;
                        ConnectionManager2.failCount++;
                        break;
                    case 2:
                        delayTime = 1000 * 60;
                        ConnectionManager2.failCount++;
                        break;
                    case 3:
                        delayTime = 1000 * 60 * 3;
                        ConnectionManager2.failCount++;
                        break;
                    case 4:
                        delayTime = 1000 * 60 * 5;
                        ConnectionManager2.failCount++;
                        break;
                    case 5:
                        delayTime = 1000 * 60 * 7;
                        ConnectionManager2.failCount++;
                        break;
                    case 6:
                        delayTime = 1000 * 60 * 10;
                        break;

                    default:
                        delayTime = 0;
                        break;
                }

                try {

                    Log.d(ConnectionManager2.TAG, "thread wait delayTime ==" + delayTime);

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
            ConnectionManager2.failCount = 0;

            manager.connected = true;

            JDPushEventHandler.getInstance().sendJDMessage(2);

            // Receive the message
            manager.receiveMessages();

        }
    }

}
