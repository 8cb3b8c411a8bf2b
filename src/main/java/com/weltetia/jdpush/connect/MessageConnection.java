/*
 * Writes and reads length-prefixed frames over a socket: each frame is a 2-byte big-endian total
 * length, a 2-byte command, then the body. sendMessage builds a frame from a MessagePage and
 * flushes it. receiveMessage reads one frame: readCommand takes the command, and readData takes
 * the body, sized from the length already read. It then hands bind, unbind and open-message
 * responses to PushCommandHandler. Once it has a socket, receiveMessage closes it on every path,
 * so each socket carries a single incoming frame.
 */
package com.weltetia.jdpush.connect;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.jdpush.constant.Command;
import com.weltetia.jdpush.constant.PushConstants;
import com.weltetia.jdpush.datahandle.PushCommandHandler;
import com.weltetia.jdpush.entity.MessagePage;
import com.weltetia.jdpush.log.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;

public class MessageConnection {
    private static final String TAG = MessageConnection.class.getSimpleName();

    // consumedBytes holds the 2-byte frame length, which includes the 4 header bytes
    private static String readData(InputStream in, byte[] consumedBytes) {
        String responseData = null;

        try {
            // Subtracting the 4 header bytes leaves the body size: a length of 10 gives 6 body
            // bytes, while a length of 4 gives 0, so no body is read and null is returned.
            short value = (short) (PushConstants.bytesToShort(consumedBytes) - 4);

            if (value > 0){
                Log.d(TAG, "content length : " + value);
                byte[] buffer = new byte[value];

                // readFully blocks until all value bytes arrive and throws if the stream ends
                // first; the catch below then logs it and null is returned.
                new DataInputStream(in).readFully(buffer);

                responseData = new StringBuffer().append(new String(buffer, "UTF-8"))
                        .toString();
            }

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "readData() exception : UnsupportedEncodingException:"
                    + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG,
                    "readData() exception :" + e.toString() + e.getMessage());
        }

        return responseData;
    }

    /**
     * Reads the 2-byte command that follows the length. If the read throws, the buffer stays
     * zeroed or half filled, and the command it gives (0 or a high byte alone) isResponse rejects.
     */
    private static short readCommand(InputStream in) {
        byte[] b = new byte[2];
        try {
            new DataInputStream(in).readFully(b);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return PushConstants.bytesToShort(b);
    }

    // Frame layout: 2-byte total length, 2-byte command, then the body bytes
    public static void sendMessage(Context mContext, MessagePage messagePage, Socket socketClient) throws IOException {
        // A null context returns before anything is written, so the peer receives no frame.
        if (mContext == null) {
            Log.d(TAG, "Send message to JMP: context = " + mContext);
            return;
        }

        OutputStream out = null;
        try {
            out = socketClient.getOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] datalen = null;
        byte[] command = PushConstants.shortToBytes(messagePage.getCommand());
        byte[] data = null;

        if(!TextUtils.isEmpty(messagePage.getMsgBody())){
            data = messagePage.getMsgBody().getBytes();
            // The length also counts the 2 length bytes and 2 command bytes: a 3-byte body gives
            // 7, which matches the 4 that readData subtracts on the receiving side.
            datalen = PushConstants.shortToBytes((short) (data.length + 2 + 2));

            // Length, command and body are copied into one array at offsets 0, 2 and 4, so the
            // frame goes out in a single write.
            byte[] df = new byte[2 + 2 + data.length];

            System.arraycopy(datalen, 0, df, 0, 2);
            System.arraycopy(command, 0, df, 2, 2);
            System.arraycopy(data, 0, df, 4, data.length);
            out.write(df);
        }else {
            // With no body, the frame is just the 4 header bytes, carrying a length of 4.
            datalen = PushConstants.shortToBytes((short) (2 + 2));
            byte[] df = new byte[2 + 2];
            System.arraycopy(datalen, 0, df, 0, 2);
            System.arraycopy(command, 0, df, 2, 2);
            out.write(df);
        }

        out.flush();
        Log.i(TAG, "msgSeqs " + messagePage.toString());
    }


    public static void receiveMessage(Context mContext, Socket socketClient) {
        if (socketClient != null) {
            try {
                InputStream in = socketClient.getInputStream();

                // These length bytes are kept because readData needs them after the command has
                // been read.
                byte[] consumedBytes = new byte[2];

                Log.i(TAG, "waiting receive message.....");
                // -1 means the peer closed the stream before the length bytes arrived.
                int len = in.read(consumedBytes, 0, 2);
                // A read may return only one of the two length bytes; the second is then read on
                // its own, and if that read hits end of stream, len becomes -1 and the frame is
                // dropped.
                if (len == 1) {
                    len = in.read(consumedBytes, 1, 1);
                }
                if (len != -1) {
                    MessagePage messagePage = new MessagePage();
                    // The command must be read before the body because it comes first on the wire.
                    messagePage.setCommand(readCommand(in));
                    messagePage.setMsgBody(readData(in, consumedBytes));

                    Log.i(TAG, "receive message :" + messagePage.toString());

                    if (Command.isResponse(messagePage.getCommand())) {
                        // Only these three responses reach a handler; any other response command
                        // matches no case and is only logged.
                        switch (messagePage.getCommand()) {
                            case 2013:
                                PushCommandHandler.getInstance().handleBindResult(mContext, messagePage.getMsgBody());
                                break;
                            case 2015:
                                PushCommandHandler.getInstance().handleUnbindResult(mContext, messagePage.getMsgBody());
                                break;
                            case 2017:
                                PushCommandHandler.getInstance().handleOpenMessageResult(mContext, messagePage.getMsgBody());
                                break;
                        }

                    } else {
                        Log.e(TAG, "Invalid Command!");
                    }

                    Log.i(TAG, "inputstream will close");
                } else {
                    Log.e(TAG, "inputstream read len is -1");
                }
            } catch (IOException e) {
                Log.e(TAG, "connect IOException:" + e.getMessage());
                e.printStackTrace();
            } catch (Throwable e) {
                Log.e(TAG, "connect Throwable:" + e.getMessage());
            } finally {
                // The socket is closed whether the frame was handled, rejected or failed.
                if (socketClient != null) {
                    try {
                        socketClient.close();
                        Log.i(TAG, "socketClient" + socketClient);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
