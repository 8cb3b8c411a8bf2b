/*
 * Feeds push messages into the app through the push SDK's app broadcast of type 2. It then lets
 * the main looper run the receiver and inspects the notification that gets posted and the intent
 * saved in its content PendingIntent. arrive clears the notifications and the recorded click
 * events first, so each call sees only its own. open wraps a title, content and extras into a
 * message body, and clickEvent reads the first recorded event id. The test walks noticeBelongType
 * values through to the target tab, click event, title and intent flags.
 */
package com.dalvalio.zhun.tong.msgpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dalvalio.zhun.tong.AppTest;
import com.weltetia.jdma.JDMaInterface;
import com.weltetia.jdpush.util.SdkBroadcaster;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A pushed message as the SDK hands it to the app (broadcast type 2), up to the notification that opens MessageActivity. */
public class JztReceivePushMsgTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Delivers {"msgSeq","msgBody"} through the SDK's broadcast; returns the notification posted, or null. */
    private Notification arrive(String msgBody) throws Exception {
        // Clearing both before each delivery keeps get(0) pointing at this message's notification
        // and click event.
        nm.cancelAll();
        JDMaInterface.clickData.clear();
        // msgBody travels as a JSON string inside the outer JSON object, next to the sequence "s".
        SdkBroadcaster.sendAppBroadcast(app, 2, new JSONObject().put("msgSeq", "s").put("msgBody", msgBody).toString());
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when nothing was posted, so a caller can assert that a message was dropped.
        return shadowOf(nm).size() == 0 ? null : shadowOf(nm).getAllNotifications().get(0);
    }

    private Intent open(String title, String extras) throws Exception {
        Notification n = arrive(new JSONObject().put("title", title).put("content", "c").put("extras", extras).toString());
        // The saved Intent is what a tap would start, read without firing the PendingIntent.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    private String clickEvent() {
        return JDMaInterface.clickData.isEmpty() ? null : JDMaInterface.clickData.get(0).event_id;
    }

    @Test
    public void noticeBelongTypeChoosesTheTabAndTheClickEvent() throws Exception {
        Intent balance = open("", "{\"noticeBelongType\":\"1\"}");
        assertEquals(1, balance.getIntExtra("target", 0));
        assertEquals("JZTAPP_2017070613|67", clickEvent());
        assertEquals("", balance.getStringExtra("title"));   // only the shown title falls back to the app name
        assertEquals("广告助手", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle().toString());
        // NEW_TASK lets the page start from outside an activity; CLEAR_TOP drops whatever sits
        // above an existing MessageActivity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, balance.getFlags());

        // Types "1" and "-2" both open tab 1, but they log different click events, ending 67 and
        // 68.
        assertEquals(1, open("t", "{\"noticeBelongType\":\"-2\"}").getIntExtra("target", 0));
        assertEquals("JZTAPP_2017070613|68", clickEvent());

        assertEquals(1, open("t", "{\"noticeBelongType\":\"x\"}").getIntExtra("target", 0));  // unparsable
        assertEquals(null, clickEvent());
        // Empty extras still open tab 1.
        assertEquals(1, open("t", "").getIntExtra("target", 0));
        assertFalse(open("t", "{}").hasExtra("target"));     // MessageActivity's own default then

        assertEquals(null, arrive("not json"));              // nothing to show
    }
}
