/*
 * Keeps one TCP connection to the push server. connect either runs a ConnectThread on a
 * single-thread executor or wakes the existing one through lock. receiveMessages reads frames from
 * the static socket until the socket closes or the stream ends, and passes each response to
 * JDPushEventHandler as message 1. A frame is a 2-byte length covering the whole frame, then a
 * 2-byte command, then length minus 4 bytes of UTF-8 body. close clears running and closes the
 * socket, and send queues a SendTask on a second single-thread executor.
 */
package com.weltetia.jdpush.connect;

import android.content.Context;

import com.weltetia.jdpush.constant.Command;
import com.weltetia.jdpush.constant.PushConstants;
import com.weltetia.jdpush.datahandle.JDPushEventHandler;
import com.weltetia.jdpush.entity.MessagePage;
import com.weltetia.jdpush.log.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Create the TCP/IP connection from push SDK to push server
 */
public class LongConnectionManager {
    final static String TAG = LongConnectionManager.class.getSimpleName();

    /**
     * Monitor shared with the connect thread; connect calls notifyAll on it to cut a wait short.
     */
    String lock = "flag";
    /**
     * Cleared in the finally of receiveMessages whenever reading stops.
     */
    volatile boolean connected = false;
    /**
     * connect reads this to choose between waking the existing thread and starting a new one.
     */
    volatile boolean connecting = false;
    /**
     * close clears this and connect sets it again.
     */
    volatile boolean running;
    /**
     * The socket is static, so getSocket returns the current one. receiveMessages copies it once,
     * so replacing it does not change the socket being read.
     */
    static Socket socket;
    static int failCount = 0;

    private ExecutorService connectExecutor = Executors.newSingleThreadExecutor();
    private ExecutorService sendExecutor = Executors.newSingleThreadExecutor();
    private ConnectThread connectThread;

    private static LongConnectionManager instance;

    public static LongConnectionManager getInstance() {
        if (instance == null) {
            instance = new LongConnectionManager();
        }

        return instance;
    }

    /**
     * 读取服务器端数据
     */
    private static String readContent(InputStream inputStream, byte[] lengthBytes) {
        String recString = null;
        try {
            // lengthBytes holds the frame length read first in receiveMessages. A length of 10
            // leaves a 6-byte body; a length of 4 or less gives no body and a null result.
            short length = PushConstants.bytesToShort(lengthBytes);
            length = (short) (length - 4);// package length - header length

            if (length > 0) {
                Log.d(TAG, "content length : " + length);
                byte temp[] = new byte[length];
                // the body may arrive in several reads
                int offset = 0;
                // Loops because one read may return fewer bytes than asked. On end of stream the
                // rest of temp stays zero and is still decoded.
                while (offset < length) {
                    int count = inputStream.read(temp, offset, length - offset);
                    if (count == -1) {
                        break;
                    }
                    offset += count;
                }
                StringBuffer sb = new StringBuffer().append(new String(temp, "UTF-8"));
                recString = sb.toString();

            }

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "readData() exception : UnsupportedEncodingException:" + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "readData() exception :" + e.toString() + e.getMessage());
        }

        return recString;
    }

    /**
     * 读取两个字节并转换为 short
     */

    private static short readCommand(InputStream reader) {
        byte[] commandBytes = new byte[2];
        try {
            // readFully blocks until both bytes arrive. If it throws, the exception is printed and
            // the still-zero bytes are decoded.
            new DataInputStream(reader).readFully(commandBytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return PushConstants.bytesToShort(commandBytes);
    }

    //get socket
    public static Socket getSocket() {
        return socket;
    }

    /**
     * 接收服务端的数据
     */
    final void receiveMessages() {

        InputStream inputStream = null;
        try {
            // Copied once so the loop keeps reading the same socket even if the field is replaced.
            Socket currentSocket = socket;
            if (currentSocket != null) {
                inputStream = currentSocket.getInputStream();
                byte[] lengthBytes = new byte[2];
                while (true) {
                    if (currentSocket.isClosed()) {
                        Log.e(TAG, "socket is closed,the while() will break");
                        break;
                    }

                    Log.i(TAG, "waiting receive message.....");

                    // One read may return only one byte of the two-byte length, and then the
                    // second byte is read alone. That read's result, 1 or -1, replaces len, so
                    // only end of stream breaks the loop here.
                    int len = inputStream.read(lengthBytes);
                    if (len == 1) {
                        len = inputStream.read(lengthBytes, 1, 1);
                    }
                    if (len != -1) {
                        MessagePage page = new MessagePage();
                        // The command is read before the body, matching the frame order of length,
                        // command, body.
                        page.setCommand(readCommand(inputStream));

                        String msgBody = readContent(inputStream, lengthBytes);
                        page.setMsgBody(msgBody);

                        Log.i(TAG, "receive message :" + page.toString());
                        // Only commands accepted by Command.isResponse are passed on. Others are
                        // logged and dropped after their body has been read, so the next frame
                        // still starts at its length.
                        if (Command.isResponse(page.getCommand())) {
                            JDPushEventHandler.getInstance().sendJDMessage(1, page.getCommand(), page.getMsgBody());
                        } else {
                            Log.e(TAG, "Invalid Command!");
                        }
                    } else {
                        Log.e(TAG, "inputstream read len is -1 ");
                        break;
                    }
                }
                Log.i(TAG, "inputstream will close");
            }
        } catch (IOException e) {
            Log.e(TAG, "connect IOException:" + e.getMessage());
            e.printStackTrace();
        } catch (Throwable t) {
            Log.e(TAG, "connect Throwable:" + t.getMessage());
        } finally {
            Log.e(TAG, "connect finally");
            // Cleared on every exit, normal or by exception, so the connection counts as down once
            // reading stops.
            connected = false;

            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 开启线程创建 TCP/IP 连接
     */
    public final void connect(Context context) {
        // set by the caller, not the thread: a thread still backing off after close() is woken to
        // connect, and one that starts only after close() stays stopped
        running = true;
        // A ConnectThread already exists; notifyAll wakes it if it is waiting on lock, instead of
        // queueing a second one.
        if (connecting) {
            synchronized (lock) {
                Log.d(TAG, "connect synchronized");
                lock.notifyAll();
            }
        } else {
            Log.d(TAG, "connect new ConncetThread");
            connectThread = new ConnectThread(this, context);
            // The executor has one thread, so a ConnectThread queued while another runs starts
            // only after that one ends.
            connectExecutor.execute(connectThread);
        }
    }

    /**
     * 关闭连接，ConnectThread 不再重连
     */
    public final void close() {
        // Cleared before the socket closes, so running is already false by the time the close ends
        // receiveMessages.
        running = false;
        try {
            if (socket != null) {
                // Closing the socket makes a blocked read in receiveMessages throw, which ends its
                // loop and runs its finally.
                socket.close();
            }
        } catch (IOException e) {
        }
    }


    /**
     * 发送消息数据至服务端
     *
     * @param message 需要发送的消息
     */
    public final void send(Context context, MessagePage message) {
        SendTask sendTask = new SendTask(context, message);
        // Writes go through their own single-thread executor, so messages leave in call order and
        // never queue behind a connect.
        sendExecutor.execute(sendTask);
    }
}
