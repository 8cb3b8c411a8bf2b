/*
 * Writes one framed request to the socket held by LongConnectionManager, through a lazily created
 * singleton. Both send and sendMessage are synchronized on the instance, so calls through one
 * instance run one at a time. Only commands accepted by Command.isRequest are written. With no
 * socket it asks the manager to connect and reports failure.
 */
package com.weltetia.jdpush.connect;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.jdpush.constant.Command;
import com.weltetia.jdpush.constant.PushConstants;
import com.weltetia.jdpush.entity.MessagePage;
import com.weltetia.jdpush.log.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public class MessageSender {

    private static MessageSender instance;
    private final String TAG = MessageSender.class.getSimpleName();

    private MessageSender() {
    }

    public static MessageSender getInstance() {
        if (instance == null) {
            instance = new MessageSender();
        }
        return instance;
    }

    /**
     * Returns true only after the frame is written and flushed; a null context, a non-request
     * command, a missing socket or any exception give false.
     */
    private synchronized boolean sendMessage(Context context, MessagePage message) {
        OutputStream outputStream = null;
        boolean result = false;
        if (context == null) {
            Log.d(TAG, "Send message to JMP: context = " + context);
            return false;
        }

        if (!Command.isRequest(message.getCommand())) {
            Log.w(TAG, "No such command : " + message.getCommand() + " to server request cancel!");
            return false;
        }

        Socket socket = LongConnectionManager.getInstance().getSocket();
        try {
            if (socket != null) {
                outputStream = socket.getOutputStream();
                Log.d(TAG, "Send message to JMP: msg = " + message.getMsgBody() + "  type = " + message.getCommand());

                // frame: 2-byte length, 2-byte command, then the body if any
                if (!TextUtils.isEmpty(message.getMsgBody())) {
                    // The length field counts the 4 header bytes plus the body's default-charset
                    // bytes, e.g. a 3-byte body gives 7 and a 7-byte frame; the sum is cast to
                    // short.
                    byte[] headBytes = PushConstants.shortToBytes((short) (message.getMsgBody().getBytes().length + 4));// headBytes + content

                    byte[] type = PushConstants.shortToBytes(message.getCommand());

                    byte[] msgbodyBytes = message.getMsgBody().getBytes();

                    byte frame[] = new byte[msgbodyBytes.length + 4];

                    System.arraycopy(headBytes, 0, frame, 0, 2);
                    System.arraycopy(type, 0, frame, 2, 2);
                    System.arraycopy(msgbodyBytes, 0, frame, 4, msgbodyBytes.length);

                    outputStream.write(frame);
                } else {
                    // An empty or null body still sends a 4-byte header whose length field is 4.
                    byte[] headBytes = PushConstants.shortToBytes((short) 4);
                    byte[] type = PushConstants.shortToBytes(message.getCommand());

                    byte frame[] = new byte[4];

                    System.arraycopy(headBytes, 0, frame, 0, 2);
                    System.arraycopy(type, 0, frame, 2, 2);

                    outputStream.write(frame);
                }

                outputStream.flush();
                Log.i(TAG, "Send message " + message.toString());
                result = true;
            } else {
                Log.d(TAG, "Send message to JMP: socket = " + socket);
                // No retry happens here; this message is not sent and the call returns false.
                LongConnectionManager.getInstance().connect(context);
            }
        } catch (Exception e) {
            // On a write failure both the stream and the shared socket are closed, so that socket
            // can no longer be used for sending.
            Log.e(TAG, e.toString());
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e1) {
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return result;
    }

    public final synchronized boolean send(Context context, MessagePage message) {
        return sendMessage(context, message);
    }
}
