package com.weltetia.jdpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dalvalio.zhun.tong.AppTest;
import com.dalvalio.zhun.tong.MessageActivity;
import com.dalvalio.zhun.tong.util.PrefsStore;
import com.weltetia.jdma.JDMaInterface;
import com.weltetia.jdpush.datahandle.PushCommandHandler;
import com.weltetia.jdpush.datahandle.SdkInitializer;
import com.weltetia.jdpush.db.AppInfoDbUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The push jobs the app starts through JDPushInterface, against a push server played by the test on the
 * manifest's push.example:2002 (127.0.0.1): the frames of §5.1 of the push notes.
 */
public class JDPushInterfaceTest extends AppTest {

    private Application app;
    private ServerSocket server;
    private ServiceController<JDPushService> service;

    @Before
    public void pushServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the SDK keeps its DB and context in singletons: a fresh install starts without them
        for (String name : new String[]{"db.PushDbHelper", "db.AppInfoDbUtil", "db.JDPushMsgDbUtil", "constant.PushConstants"}) {
            Field instance = Class.forName("com.weltetia.jdpush." + name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 2002));
        server.setSoTimeout(15000);
    }

    @After
    public void stop() throws IOException {
        if (service != null) {
            service.destroy();
        }
        server.close();
    }

    private static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Reads one frame: int16 length (4 + body), int16 command, body; returns "command body". */
    private static String read(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        int length = in.readShort();
        short command = in.readShort();
        byte[] body = new byte[length - 4];
        in.readFully(body);
        return command + (body.length == 0 ? "" : " " + new String(body, StandardCharsets.UTF_8));
    }

    private static void write(Socket socket, int command, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        socket.getOutputStream().write(ByteBuffer.allocate(4 + bytes.length)
                .putShort((short) (4 + bytes.length)).putShort((short) command).put(bytes).array());
    }

    /** Starts push as the Mine switch does, runs the service it asks for, and accepts its long connection. */
    private Socket startPush() throws Exception {
        // on Wi-Fi (Robolectric's default network has no type name, which the SDK reads)
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        Field typeName = NetworkInfo.class.getDeclaredField("mTypeName");
        typeName.setAccessible(true);
        typeName.set(wifi, "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        JDPushInterface.startPush(app);
        until(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(JDPushService.class.getName(), start.getComponent().getClassName());
        service = Robolectric.buildService(JDPushService.class, start).create().startCommand(0, 1);
        Socket socket = server.accept();
        socket.setSoTimeout(15000);
        return socket;
    }

    private static String push(String seq, int appId, String title, String extras) throws Exception {
        JSONObject msg = new JSONObject().put("title", title).put("content", "账户余额低于100元").put("extras", extras);
        return new JSONObject().put("APPID", appId).put("SETID", 7).put("DEVTOKEN", "tok-1").put("MSGSEQ", seq)
                .put("ECHO", "e-" + seq).put("MSGTYPE", 1).put("SERIAL_NO", 3).put("MSG", msg.toString()).toString();
    }

    @Test
    public void tokenLoginHeartbeatReconnectAndStop() throws Exception {
        Socket s = startPush();
        assertEquals("2000", read(s));                       // no token yet: ask for one
        write(s, 2001, "{\"STATUS\":0,\"DEVTOKEN\":\"tok-1\"}");
        // a new token: log in reporting the versions
        assertEquals("2002 {\"APPID\":1001,\"OS_VERSION\":\"35\",\"APP_VERSION\":\"1.0\",\"UPDATE_DEVTOKEN\":1,\"DEVTOKEN\":\"tok-1\"}", read(s));
        until(() -> "tok-1".equals(PrefsStore.getInstance().getString2(app, "msg_token")));  // via JztReceivePushMsg

        write(s, 2003, "{\"STATUS\":0}");
        until(() -> "0".equals(AppInfoDbUtil.getInstance(app).findAppByAppid("1001").getUpdateStatus()));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm beat = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, beat.type);
        assertEquals(300000, beat.interval);
        beat.operation.send();                               // the alarm's MSG_CENTER broadcast
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", read(s));                          // heartbeat: empty frame

        // The server drops the line: the client reconnects at once and logs in with the stored token,
        // reporting no version change.
        s.close();
        Socket s2 = server.accept();
        s2.setSoTimeout(15000);
        assertEquals("2002 {\"APPID\":1001,\"OS_VERSION\":\"35\",\"APP_VERSION\":\"1.0\",\"UPDATE_DEVTOKEN\":0,\"DEVTOKEN\":\"tok-1\"}", read(s2));

        String[] token = new String[1];
        JDPushInterface.getDeviceToken(app, t -> token[0] = t);
        until(() -> token[0] != null);
        assertEquals("tok-1", token[0]);

        service.destroy();                                   // stopPush: line closed, heartbeat off
        service = null;
        assertEquals(-1, s2.getInputStream().read());
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void pushedMessageIsShownOnceAndEveryOneIsReceipted() throws Exception {
        JDMaInterface.clickData.clear();
        Socket s = startPush();
        assertEquals("2000", read(s));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        write(s, 2018, push("m1", 1001, "余额不足", "{\"noticeBelongType\":\"3\"}"));
        assertEquals("2019 {\"APPID\":1001,\"DEVTYPE\":2,\"MSGSEQ\":\"m1\",\"STATUS\":0,\"MSGTYPE\":1,\"SETID\":7,\"SERIAL_NO\":3,\"ECHO\":\"e-m1\"}",
                read(s));
        until(() -> shadowOf(nm).size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("余额不足: 账户余额低于100元", shadowOf(n).getContentTitle() + ": " + shadowOf(n).getContentText());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();   // the budget tab (3) of MessageActivity
        assertEquals(MessageActivity.class.getName() + " 3 余额不足 账户余额低于100元", open.getComponent().getClassName() + " "
                + open.getIntExtra("target", 0) + " " + open.getStringExtra("title") + " " + open.getStringExtra("content"));
        assertEquals(n, shadowOf(nm).getNotification(open.getIntExtra("nid", 0)));
        assertEquals("JZTAPP_2017070613|68", JDMaInterface.clickData.get(0).event_id);

        // The same MSGSEQ again, and a message for another app id: both receipted, neither shown.
        write(s, 2018, push("m1", 1001, "余额不足", "{\"noticeBelongType\":\"3\"}"));
        assertTrue(read(s).startsWith("2019 {\"APPID\":1001,\"DEVTYPE\":2,\"MSGSEQ\":\"m1\""));
        write(s, 2018, push("m2", 1002, "别的应用", "{}"));
        assertTrue(read(s).startsWith("2019 {\"APPID\":1002,\"DEVTYPE\":2,\"MSGSEQ\":\"m2\""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(nm).size());
    }

    @Test
    public void bindClientIdSendsThePinOnAShortConnectionAndHandsTheStatusToTheApp() throws Exception {
        SdkInitializer.initSdk(app);
        PushCommandHandler.handleCommand(app, (short) 2001, "{\"STATUS\":0,\"DEVTOKEN\":\"tok-9\"}");
        PushCommandHandler.handleCommand(app, (short) 2001, "{\"STATUS\":3,\"DEVTOKEN\":\"tok-x\"}");

        JDPushInterface.bindClientId(app, " adv_main ");
        Socket s = server.accept();
        s.setSoTimeout(15000);
        assertEquals("2012 {\"APPID\":1001,\"CLIENTID\":\"adv_main\",\"DEVTOKEN\":\"tok-9\"}", read(s));
        write(s, 2013, "{\"STATUS\":5001}");
        assertEquals(-1, s.getInputStream().read());         // one request, one reply, then closed
        until(() -> shadowOf(app).getBroadcastIntents().size() == 2);   // the token (type 4), then the bind status
        Intent status = shadowOf(app).getBroadcastIntents().get(1);
        assertEquals("com.weltetia.push.msg.receiver.action " + app.getPackageName() + " 0 5001", status.getAction() + " "
                + status.getPackage() + " " + status.getIntExtra("bc_app_action_type", -1) + " " + status.getStringExtra("bc_app_action_msg"));
    }
}
