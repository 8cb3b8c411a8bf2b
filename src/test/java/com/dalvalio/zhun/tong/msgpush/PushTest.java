package com.dalvalio.zhun.tong.msgpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ToggleButton;

import com.dalvalio.zhun.tong.AppTest;
import com.dalvalio.zhun.tong.MainActivity;
import com.dalvalio.zhun.tong.MessageActivity;
import com.dalvalio.zhun.tong.MyApplication;
import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.SplashActivity;
import com.dalvalio.zhun.tong.util.PrefsStore;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltetia.jdpush.JDPushInterface;
import com.weltetia.jdpush.JDPushService;
import com.weltetia.jdpush.connect.LongConnectionManager;
import com.weltetia.jdpush.constant.PushConstants;
import com.weltetia.jdpush.datahandle.HeartBeatScheduler;
import com.weltetia.jdpush.entity.MessageEvent;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import push.PushServer;

/**
 * Push as the app runs it, against the local push server (stubs/server/push) on push.example:2002; the test plays
 * the host for the push service the app starts.
 */
public class PushTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final Replies replies = new Replies();
    private ServiceController<JDPushService> service;

    /** The commands the client gets from the server, as its receive loop posts them. */
    public static final class Replies {
        final List<Short> commands = Collections.synchronizedList(new ArrayList<>());

        @Subscribe
        public void onReply(MessageEvent event) {
            if (event.getAction() == 1) {
                commands.add(event.getCommand());
            }
        }
    }

    @Before
    public void freshPushInstall() throws Exception {
        // the SDK keeps its DB and context in singletons: a fresh install starts without them
        for (String name : new String[]{"db.PushDbHelper", "db.AppInfoDbUtil", "db.JDPushMsgDbUtil", "constant.PushConstants"}) {
            Field instance = Class.forName("com.weltetia.jdpush." + name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        PushServer.start();
        EventBus.getDefault().register(replies);
    }

    @After
    public void stopPushService() {
        EventBus.getDefault().unregister(replies);
        if (service != null) {
            service.destroy();
        }
    }

    /** Runs the push service the app asked for, until it has logged in (heartbeat alarm on). */
    private void runService() throws Exception {
        service = AppTest.runPushService();
        waitFor(() -> alarms.peekNextScheduledAlarm() != null);
    }

    private String token() {
        return PrefsStore.getInstance().getString(app, "msg_token");
    }

    /** Pushes a message through the server's own command; returns "sent receipted". */
    private static String send(String to, String type, String msgSeq) throws Exception {
        JsonObject answer = JsonParser.parseString(PushServer.send(to, "预算撞线提醒", "计划已达日预算", type, msgSeq)).getAsJsonObject();
        return answer.get("SENT") + " " + answer.get("RECEIPTED");
    }

    /** Writes one frame as a slow line does: in pieces of 1, 2, 4 and then 8 bytes, so its length, command and body come split. */
    private static void writeInPieces(Socket line, int command, String json) throws Exception {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        byte[] frame = ByteBuffer.allocate(4 + body.length).putShort((short) (4 + body.length)).putShort((short) command).put(body).array();
        line.setTcpNoDelay(true);
        for (int at = 0, n = 1; at < frame.length; at += n, n = Math.min(2 * n, 8)) {
            line.getOutputStream().write(frame, at, Math.min(n, frame.length - at));
            line.getOutputStream().flush();
            Thread.sleep(50);
        }
    }

    private MainActivity mineTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("adv_main", "main123")).setup().get();
        main.findViewById(R.id.tab_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void pushStartsWithTheAppUnlessSwitchedOff() throws Exception {
        runService();   // asked for by MyApplication; connected to the manifest's host and port, logged in
        PrefsStore.getInstance().putBoolean(app, "user_message_tip", false);
        ((MyApplication) app).onCreate();   // the next start, with push switched off
        Thread.sleep(500);
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(((ToggleButton) mineTab().findViewById(R.id.push_toggle)).isChecked());
    }

    @Test
    public void aNewInstallGetsATokenAndKeepsItOnReconnect() throws Exception {
        runService();
        assertEquals(Arrays.asList((short) 2001, (short) 2003), replies.commands);   // a token, then the login
        assertEquals(300000, alarms.peekNextScheduledAlarm().interval);
        waitFor(() -> !TextUtils.isEmpty(token()));   // JztReceivePushMsg stored it
        String token = token();

        replies.commands.clear();
        LongConnectionManager.getSocket().close();       // the line drops: the client reconnects at once
        waitFor(() -> replies.commands.contains((short) 2003));
        assertFalse(replies.commands.contains((short) 2001));
        assertEquals(token, token());
        assertEquals("1 1", send(token, "1", null));
    }

    @Test
    public void theHeartbeatAlarmSendsCommand0AndTheServerAnswers() throws Exception {
        runService();
        replies.commands.clear();
        alarms.peekNextScheduledAlarm().operation.send();   // the alarm fires its MSG_CENTER broadcast
        waitFor(() -> replies.commands.contains((short) 1));
    }

    @Test
    public void autoLoginFromTheSplashScreenBindsThePin() throws Exception {
        runService();
        logIn("adv_main", "main123");
        assertEquals("0 0", send("adv_main", "1", null));   // a fresh login binds nothing
        PrefsStore.getInstance().putBoolean(app, "user_first_time", false);   // the guide was seen
        Robolectric.buildActivity(SplashActivity.class).setup();   // the next start: auto-login
        waitFor(() -> {   // 2012 on a short connection; the 2013 status comes to the app as broadcast type 0
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if (sent.getIntExtra("bc_app_action_type", -1) == 0) {
                    return "0".equals(sent.getStringExtra("bc_app_action_msg"));
                }
            }
            return false;
        });
        assertEquals("1 1", send("adv_main", "1", null));
    }

    @Test
    public void aPushedMessageIsReceiptedShownOnceAndOpensItsPage() throws Exception {
        runService();
        waitFor(() -> !TextUtils.isEmpty(token()));
        assertEquals("1 1", send(token(), "3", "budget-1"));
        waitFor(() -> shadowOf(nm).size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("预算撞线提醒: 计划已达日预算", shadowOf(n).getContentTitle() + ": " + shadowOf(n).getContentText());
        n.contentIntent.send();   // the tap
        Intent open = shadowOf(app).getNextStartedActivity();
        MessageActivity page = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        assertEquals(1, ((ViewPager) page.findViewById(R.id.log_viewpager)).getCurrentItem());   // the budget page (3)

        assertEquals("1 1", send(token(), "3", "budget-1"));   // sent again: receipted, not shown again
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(nm).size());
    }

    @Test
    public void theMineSwitchStopsPushAndStartsItAgainEvenQuickly() throws Exception {
        runService();
        ToggleButton toggle = mineTab().findViewById(R.id.push_toggle);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(PrefsStore.getInstance().getBoolean(app, "user_message_tip"));
        assertEquals(JDPushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();   // the host stops it: heartbeat off, connection closed
        service = null;
        assertNull(alarms.peekNextScheduledAlarm());
        assertTrue(LongConnectionManager.getSocket().isClosed());

        toggle.performClick();   // on, off and on again, quickly; the host runs each start and stop in turn
        toggle.performClick();
        toggle.performClick();
        AppTest.runPushService().destroy();
        runService();
        waitFor(() -> !TextUtils.isEmpty(token()));
        assertEquals("1 1", send(token(), "1", null));
        service.destroy();
        service = null;
        Thread.sleep(500);
        assertTrue(LongConnectionManager.getSocket().isClosed());   // and it stays stopped
    }

    @Test
    public void aFrameArrivingInPiecesIsReadWhole() throws Exception {
        runService();
        // the push server writes each frame at once: a socket of the test's own sends one in pieces
        try (ServerSocket own = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            PushConstants.getInstance().getAppInfo().setPort(String.valueOf(own.getLocalPort()));
            LongConnectionManager.getSocket().close();   // the line drops: the client reconnects, here
            try (Socket line = own.accept()) {
                writeInPieces(line, 2001, "{\"STATUS\":0,\"DEVTOKEN\":\"sent-in-pieces\"}");
                waitFor(() -> "sent-in-pieces".equals(token()));
            }
        }
        Thread.sleep(500);   // the line is down: the client backs off; starting push again wakes it to connect at once
        JDPushInterface.stopPush(app);
        service.destroy();
        long start = System.currentTimeMillis();
        JDPushInterface.startPush(app);
        runService();
        assertTrue(System.currentTimeMillis() - start < 2000);
    }

    @Test
    public void aShortConnectionsReplyArrivingInPiecesIsReadWhole() throws Exception {
        runService();   // the token a bind carries
        try (ServerSocket own = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("JDPUSH_PORT", String.valueOf(own.getLocalPort()));
            JDPushInterface.bindClientId(app, "adv_main");   // a request on a connection of its own, to the manifest's port
            try (Socket line = own.accept()) {
                writeInPieces(line, 2013, "{\"STATUS\":0}");
                waitFor(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(sent -> sent.getIntExtra("bc_app_action_type", -1) == 0
                        && "0".equals(sent.getStringExtra("bc_app_action_msg"))));
            }
        }
    }

    @Test
    public void theHeartbeatStopsAfterTheProcessRestarts() throws Exception {
        runService();
        for (String name : new String[]{"alarmManager", "heartBeatIntent"}) {   // a new process starts without them
            Field field = HeartBeatScheduler.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        service.destroy();
        service = null;
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
