/*
 * Opens a fresh socket to the push host and port that PushConstants reads for the context, and
 * stores it in the ConnectionManager's socket field. It then sends the page and reads replies on
 * that same socket through MessageConnection. The connect waits at most 10 seconds. Any failure,
 * including a non-numeric port, is only logged.
 */
package com.weltetia.jdpush.connect;

import android.content.Context;

import com.weltetia.jdpush.constant.PushConstants;
import com.weltetia.jdpush.entity.MessagePage;
import com.weltetia.jdpush.log.Log;

import java.net.InetSocketAddress;
import java.net.Socket;

final class SocketConnectTask implements Runnable {

    private Context context;
    private MessagePage page;
    private ConnectionManager connection;

    public SocketConnectTask(ConnectionManager connection, Context context, MessagePage page) {
        this.connection = connection;
        this.context = context;
        this.page = page;
    }

    @Override
    public final void run() {
        try {
            connection.socket = new Socket();
            InetSocketAddress sockAddr = new InetSocketAddress(PushConstants.getPushHost(context), Integer.parseInt(PushConstants.getPushPort(context)));
            connection.socket.connect(sockAddr, 10000);
            MessageConnection.sendMessage(context, page, connection.socket);
            MessageConnection.receiveMessage(context, connection.socket);
        } catch (Exception e) {
            Log.e(ConnectionManager.TAG, " new Socket() exception :" + e.toString() + e.getMessage());
            e.printStackTrace();
        }
    }

}
