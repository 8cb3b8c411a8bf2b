/*
 * Receives push callbacks and turns each non-empty arriving message into a system notification
 * that opens MessageActivity. The raw message is parsed into a JDPushMessage and its title,
 * content and extras are read. The extras JSON picks a target extra for the activity and an
 * analytics click event. A random int serves as both the notification id and the PendingIntent
 * request code, and the activity receives it as nid. Device tokens are saved to preferences, and
 * the status callbacks do nothing.
 */
package com.dalvalio.zhun.tong.msgpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.dalvalio.zhun.tong.MessageActivity;
import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.util.DeviceInfo;
import com.dalvalio.zhun.tong.util.Logger;
import com.dalvalio.zhun.tong.util.PrefsStore;
import com.dalvalio.zhun.tong.util.analytics.PageReporter;
import com.weltetia.jdpush.PushMessageReceiver;
import com.weltetia.jdpush.entity.JDPushMessage;

import java.util.Random;

import org.json.JSONObject;

public class JztReceivePushMsg extends PushMessageReceiver {

    private static final Logger logger=new Logger(JztReceivePushMsg.class.getSimpleName());
    @Override
    public void onMessageArrived(Context context, String msg) {
        // A null or empty message is ignored and no notification is built.
        if(!TextUtils.isEmpty(msg)) {
            JDPushMessage jdPushMessage = JDPushMessage.parseJson(msg);
            notificationMsg(context, jdPushMessage);
        }
    }

    @Override
    public void openMsgStatus(Context context, String status, String message) {

    }

    @Override
    public void getDeviceToken(Context context, String deviceToken) {
        if(context!=null && !TextUtils.isEmpty(deviceToken)) {
            // Stored under msg_token only when there is a context and a non-empty token.
            PrefsStore.getInstance().putString(context, "msg_token", deviceToken);
        }
    }

    @Override
    public void bingStatus(Context context, String status, String message) {

    }

    @Override
    public void unBingStatus(Context context, String status, String message) {

    }
    private void notificationMsg(Context context, JDPushMessage jdPushMessage) {

        try {
            // A random id lets notifications coexist instead of replacing one another, and gives
            // each PendingIntent its own request code under FLAG_CANCEL_CURRENT.
            int notificationId = new Random().nextInt();
            Intent 	resultIntent = new Intent(context,MessageActivity.class);

            String title = jdPushMessage.getMsg().getTitle();
            String msg = jdPushMessage.getMsg().getContent();
            String extra_params=jdPushMessage.getMsg().getExtras();

            logger.debug(" title:"+title);
            logger.debug(" content:"+msg);
            logger.debug(" extra:"+jdPushMessage.getMsg().getExtras());
            try{
                // Target rules: a positive noticeBelongType is used as is; zero or negative,
                // blank, absent extras, or any parse error all give 1. Only extras that lack the
                // key leave target unset.
                if(!TextUtils.isEmpty(extra_params)) {
                    JSONObject extraParamJson = new JSONObject(extra_params);
                    if(extraParamJson.has("noticeBelongType")){
                        String nt_type=extraParamJson.getString("noticeBelongType");
                        if(!TextUtils.isEmpty(nt_type)){
                            // A non-numeric value throws NumberFormatException here, and the catch
                            // below sets target to 1.
                            int nt_type_int=Integer.parseInt(nt_type);
                            if(nt_type_int>0)
                                resultIntent.putExtra("target",nt_type_int);
                            else
                                resultIntent.putExtra("target",1);

                            PageReporter pageReporter = new PageReporter(context);
                            // The receiving Context's class name serves as the page id for the
                            // click event.
                            String page_id=context.getClass().getSimpleName() ;
                            // Type 1 sends one event id and any other parsed type sends the other.
                            if(nt_type_int==1){
                                pageReporter.sendClickEvent(page_id,"JZTAPP_2017070613|67",null,page_id);
                            }else {
                                pageReporter.sendClickEvent(page_id,"JZTAPP_2017070613|68",null,page_id);
                            }
                        }else{
                            resultIntent.putExtra("target",1);
                        }
                    }
                }else{
                    resultIntent.putExtra("target",1);
                }
            }catch(Exception e){
                resultIntent.putExtra("target",1);
                logger.errorWithCause(e.getCause(), e.getMessage()) ;
            }

            // The fallback title applies only to the notification; the title extra below still
            // carries the raw message title.
            if (TextUtils.isEmpty(title)) {
                title = DeviceInfo.getAppName();
            }

            // NEW_TASK lets the activity start from a non-activity Context, and CLEAR_TOP reuses
            // an existing MessageActivity by clearing the activities above it.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            resultIntent.putExtra("nid", notificationId);
            resultIntent.putExtra("title", jdPushMessage.getMsg().getTitle());
            resultIntent.putExtra("content", jdPushMessage.getMsg().getContent());

            PendingIntent pending = PendingIntent.getActivity(context, notificationId, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            if(Build.VERSION.SDK_INT > 11) {
                Notification.Builder builder = new Notification.Builder(context).setSmallIcon(R.mipmap.ic_launcher);
                if(title != null)
                {
                    builder.setContentTitle(title);
                }
                if(msg != null)
                {
                    builder.setContentText(msg);
                }
                builder.setContentIntent(pending);
                builder.build();
            } else {
                Notification.Builder builder = new Notification.Builder(context);
                builder.setContentTitle(title);
                builder.setContentText(msg);
                builder.setContentIntent(pending);
                builder.build();
            }
            Notification.Builder builder = new Notification.Builder(context);
            builder.setContentTitle(title);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentText(msg);
            builder.setContentIntent(pending);
            Notification notification = builder.build();
            // Lights and sound are added, and the notification clears itself when tapped.
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            notification.flags|= Notification.FLAG_AUTO_CANCEL;
            // Assigning defaults replaces it outright, so sound is the only default.
            notification.defaults =Notification.DEFAULT_SOUND;
            notification.when = System.currentTimeMillis();
            //发送
            ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId,notification);

        } catch (Exception e) {
            // Any exception while building or posting ends here with a log entry and no
            // notification.
            logger.errorWithCause(e.getCause(), e.getMessage());
        }

    }
}
