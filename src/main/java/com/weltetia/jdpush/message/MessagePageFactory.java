/*
 * Builds the outgoing protocol frames: each method sets a fixed command number and, where the
 * frame carries data, a JSON body with upper-case keys. The login, bind and unbind frames read the
 * app id through PushConstants and the device token from the AppInfo row that AppInfoDbUtil
 * caches, so they need that row to exist. The receipt and open frames copy their fields from a
 * received JDPushMsg. Builders that fill a body return null on JSONException or
 * NullPointerException, so callers must check for null before sending. A non-numeric id throws
 * NumberFormatException, which is not caught and reaches the caller.
 */
package com.weltetia.jdpush.message;

import android.content.Context;
import android.os.Build;

import com.weltetia.jdpush.constant.PushConstants;
import com.weltetia.jdpush.db.AppInfoDbUtil;
import com.weltetia.jdpush.entity.MessagePage;
import com.weltetia.jdpush.entity.db.JDPushMsg;
import com.weltetia.jdpush.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class MessagePageFactory {
    private static final String TAG = MessagePageFactory.class.getSimpleName();

    /**
     * get the Page of heart beat
     */
    public static MessagePage getHeartBeatPage() {
        Log.d(TAG, ",getHeartBeatPage");
        MessagePage messagePage = new MessagePage();
        // The heartbeat has command 0 and no body, so msgBody stays null.
        messagePage.setCommand((short) 0);
        return messagePage;
    }

    /**
     * 获得登录的请求消息
     */
    public static MessagePage getLoginPage(Context context, String updateStatus) {

        Log.d(TAG, ",getLoginJson");

        MessagePage messagePage = new MessagePage();
        messagePage.setCommand((short) 2002);
        try {
            String appid = PushConstants.getAppId(context);
            JSONObject jsonObj = new JSONObject();
            // Integer.valueOf makes APPID a JSON number rather than a string; for example, "1001"
            // is sent as 1001.
            jsonObj.put("APPID", Integer.valueOf(appid));
            // OS_VERSION is the API level as text, for example "28" on API 28, not the release
            // name.
            jsonObj.put("OS_VERSION", String.valueOf(Build.VERSION.SDK_INT));
            jsonObj.put("APP_VERSION", PushConstants.getVersionName(context));
            // The status text becomes a number, so "1" is sent as 1 and "0" as 0. A null status
            // throws NumberFormatException, which neither catch clause handles.
            jsonObj.put("UPDATE_DEVTOKEN", Integer.valueOf(updateStatus));
            // findAppByAppid returns null when no row is stored, and the chained getDeviceToken
            // then throws the NullPointerException caught below. A stored row with a null token
            // instead drops DEVTOKEN from the body, because org.json's put removes a key whose
            // value is null.
            jsonObj.put("DEVTOKEN", AppInfoDbUtil.getInstance(context).findAppByAppid(appid).getDeviceToken());

            messagePage.setMsgBody(jsonObj.toString());
            return messagePage;
        } catch (JSONException e) {
            Log.d(TAG, ",getLoginJson JSONException");
        } catch (NullPointerException e) {
            Log.d(TAG, ",getLoginJson NullPointerException");
        }
        // This line is reached only from a catch, so null means the frame could not be built.
        return null;
    }

    /**
     * 获得打开消息的消息体
     */
    public static MessagePage getOpenMsgPage(JDPushMsg pushMsg) {
        Log.d(TAG, ",getOpenMsgPage");

        MessagePage messagePage = new MessagePage();

        messagePage.setCommand((short) 2016);
        try {
            JSONObject jsonObj = new JSONObject();
            // A null pushMsg throws NullPointerException here, and the catch turns it into a null
            // result.
            jsonObj.put("APPID", Integer.valueOf(pushMsg.getAppId()));
            jsonObj.put("MSGSEQ", pushMsg.getMsgseq());
            jsonObj.put("MSGTYPE", Integer.valueOf(pushMsg.getMsgType()));
            // DEVTYPE is the constant 2 in both the open and the receipt frames.
            jsonObj.put("DEVTYPE", 2);
            jsonObj.put("DEVTOKEN", pushMsg.getDevtoken());
            jsonObj.put("ECHO", pushMsg.getEcho());
            messagePage.setMsgBody(jsonObj.toString());
            return messagePage;
        } catch (JSONException e) {
            Log.d(TAG, ",getOpenMsgPage JSONException");
        } catch (NullPointerException e) {
            Log.d(TAG, ",getOpenMsgPage NullPointerException");
        }
        return null;
    }

    /**
     * 创建获取设备 token 的请求消息
     */
    public static MessagePage getMakeDtPage() {
        Log.d(TAG, ",getMakeDtPage");
        MessagePage messagePage = new MessagePage();
        // Command 2000 carries no body and needs no stored row, so it can be built before any
        // device token exists.
        messagePage.setCommand((short) 2000);
        return messagePage;
    }

    public static MessagePage getBindClientIdPage(Context context, String cid) {
        Log.d(TAG, ",getBindClientIDPage");

        MessagePage messagePage = new MessagePage();

        messagePage.setCommand((short) 2012);
        try {
            String appid = PushConstants.getAppId(context);
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("APPID", Integer.valueOf(appid));
            // trim() strips whitespace around the client id; a null cid throws
            // NullPointerException, and the method then returns null.
            jsonObj.put("CLIENTID", cid.trim());
            jsonObj.put("DEVTOKEN", AppInfoDbUtil.getInstance(context).findAppByAppid(appid).getDeviceToken());
            messagePage.setMsgBody(jsonObj.toString());
            return messagePage;
        } catch (JSONException e) {
            Log.d(TAG, ",getBindClientIDPage JSONException");
        } catch (NullPointerException e) {
            Log.d(TAG, ",getBindClientIDPage NullPointerException");
        }
        return null;
    }

    /**
     * 获得消息回执的消息体
     */

    public static MessagePage getReceiptPage(JDPushMsg jdPushMsg) {
        Log.d(TAG, "getReceiptJson pushMsg = " + jdPushMsg);

        MessagePage messageobj = new MessagePage();

        messageobj.setCommand((short) 2019);
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("APPID", Integer.valueOf(jdPushMsg.getAppId()));
            jsonObj.put("DEVTYPE", 2);
            jsonObj.put("MSGSEQ", jdPushMsg.getMsgseq());
            // STATUS is always 0. The receipt echoes the message's own MSGSEQ, SETID, SERIAL_NO
            // and ECHO, so the reply matches the message it answers.
            jsonObj.put("STATUS", 0);
            jsonObj.put("MSGTYPE", Integer.valueOf(jdPushMsg.getMsgType()));
            // SETID and SERIAL_NO must be numeric text: setId "12" and serial_no "3" are sent as
            // 12 and 3, while a null value throws NumberFormatException out of the method.
            jsonObj.put("SETID", Integer.valueOf(jdPushMsg.getSetId()));
            jsonObj.put("SERIAL_NO", Integer.valueOf(jdPushMsg.getSerial_no()));
            jsonObj.put("ECHO", jdPushMsg.getEcho());
            messageobj.setMsgBody(jsonObj.toString());
            return messageobj;
        } catch (JSONException e) {
            Log.d(TAG, ",getReceiptJson JSONException");
        } catch (NullPointerException e) {
            Log.d(TAG, ",getReceiptJson NullPointerException");
        }
        return null;
    }

    public static MessagePage getUnBindClientIdPage(Context context, String clientid) {
        Log.d(TAG, ",getUnBindClientIDPage");

        MessagePage messagePage = new MessagePage();

        messagePage.setCommand((short) 2014);
        try {
            String appid = PushConstants.getAppId(context);
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("APPID", Integer.valueOf(appid));
            // The body matches the bind frame field for field; only the command number, 2014,
            // differs.
            jsonObj.put("CLIENTID", clientid.trim());
            jsonObj.put("DEVTOKEN", AppInfoDbUtil.getInstance(context).findAppByAppid(appid).getDeviceToken());
            messagePage.setMsgBody(jsonObj.toString());
            return messagePage;
        } catch (JSONException e) {
            Log.d(TAG, ",getUnBindClientIDPage JSONException");
        } catch (NullPointerException e) {
            Log.d(TAG, ",getUnBindClientIDPage NullPointerException");
        }
        return null;
    }
}
