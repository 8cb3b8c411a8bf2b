/*
 * Queues each non-null MessagePage on one single-thread executor as a SocketConnectTask, so
 * requests run one after another off the caller's thread. A null page is dropped.
 */
package com.weltetia.jdpush.connect;

import android.content.Context;

import com.weltetia.jdpush.entity.MessagePage;

import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends one request on a short connection of its own and handles the one reply (SocketConnectTask).
 */
public class ConnectionManager {
    final static String TAG = ConnectionManager.class.getSimpleName();

    Socket socket;

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private static ConnectionManager instance;

    /**
     * The method is synchronized so concurrent first calls share one instance and one executor.
     */
    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    public final void sendMessage(Context context, MessagePage page) {
        if (page != null) {
            executor.execute(new SocketConnectTask(this, context, page));
        }
    }
}
