package com.dalvalio.zhun.tong;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dalvalio.zhun.tong.ui.UIWebView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;

/** The campaign tab as a user reaches it, and the calls its pages make into the app. */
public final class CampaignTab {

    private CampaignTab() {
    }

    /** Logs in, opens the main screen the login hands on and switches to the campaign tab. */
    public static MainActivity open(String pin, String password) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppTest.logIn(pin, password)).setup().get();
        main.findViewById(R.id.tab_1).performClick();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** The campaign page's web view. */
    public static UIWebView page(Activity main) {
        return main.findViewById(R.id.manager_web_view);
    }

    /** Calls the page's bridge as the web view does, on a thread of its own; then runs what that posted to the main thread. */
    public static <T> T call(Callable<T> bridgeCall) throws Exception {
        FutureTask<T> task = new FutureTask<>(bridgeCall);
        new Thread(task, "JavaBridge").start();
        T answer = task.get(15, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
        return answer;
    }

    /** Opens the screen the given one started last, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * The impressions a chart screen shows once the backend has answered: one a day for the seven days before today,
     * each the seeded daily count varied by 0.8 to 1.2.
     */
    public static List<Entry> impressions(Activity screen, double seeded) throws Exception {
        LineChart chart = screen.findViewById(R.id.mp_chart);
        AppTest.waitFor(() -> chart.getData() != null);
        List<Entry> points = chart.getData().getDataSets().get(0).getValues();
        assertEquals(7, points.size());
        for (Entry point : points) {
            assertTrue(point.getY() + " from " + seeded, point.getY() >= 0.8 * seeded && point.getY() <= 1.2 * seeded);
        }
        return points;
    }
}
