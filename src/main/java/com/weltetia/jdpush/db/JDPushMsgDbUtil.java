package com.weltetia.jdpush.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.weltetia.jdpush.entity.db.JDPushMsg;

/**
 * Stores the pushed messages by MSGSEQ.
 */
public class JDPushMsgDbUtil {
    private static JDPushMsgDbUtil instance;

    private final PushDbHelper helper;

    private JDPushMsgDbUtil(Context context) {
        helper = PushDbHelper.getInstance(context);
    }

    public static synchronized JDPushMsgDbUtil getInstance(Context context) {
        if (instance == null) {
            instance = new JDPushMsgDbUtil(context);
        }
        return instance;
    }

    /**
     * Null when no message with this MSGSEQ was stored.
     */
    public synchronized JDPushMsg findPushMsgByMsgSEQ(String msgSeq) {
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT msg FROM push_msg WHERE msgseq = ?", new String[]{msgSeq});
        try {
            return cursor.moveToFirst() ? JDPushMsg.parseJson(cursor.getString(0)) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * True when the MSGSEQ was seen before; otherwise the message is stored and false returned.
     */
    public synchronized boolean checkRepeated(JDPushMsg pushMsg) {
        if (findPushMsgByMsgSEQ(pushMsg.getMsgseq()) != null) {
            return true;
        }
        ContentValues values = new ContentValues();
        values.put("msgseq", pushMsg.getMsgseq());
        values.put("msg", JDPushMsg.toJson(pushMsg));
        helper.getWritableDatabase().insert("push_msg", null, values);
        return false;
    }
}
