/*
 * Drives the home tab end to end in Robolectric against the local backend that AppTest supplies.
 * main logs a pin in and fully sets up a MainActivity, home pulls the MainPageFragment out of it,
 * and reportShown polls until the impressions card leaves its "--" placeholder, so cards and chart
 * are read only after the report answer has been applied. The tests cover the ten metric cards and
 * the seven-point line chart with its marker, and the full-screen chart's round trip through an
 * activity result. They also cover the recharge button per account kind, the unread dot fed
 * through MainPageUnreadCallback, and the update dialog fed through the fragment's callback.
 */
package com.dalvalio.zhun.tong.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalvalio.zhun.tong.AppTest;
import com.dalvalio.zhun.tong.MainActivity;
import com.dalvalio.zhun.tong.MpChartActivity;
import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.UpdateUnitNameActivity;
import com.dalvalio.zhun.tong.bean.AppVersionInfo;
import com.dalvalio.zhun.tong.fragment.mainpage.MpChartView;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab against the local backend: metric cards and chart, full-screen chart, recharge, unread dot, update dialog. */
public class MainPageFragmentTest extends AppTest {

    /**
     * The ten metric cards in pager order; the first test requires every one to show an integer or
     * a number with exactly two decimals once the report is in.
     */
    private static final int[] CARDS = {R.id.chart_view_figure_imp_text, R.id.chart_view_figure_clicks_text, R.id.chart_view_figure_costs_text,
            R.id.chart_view_figure_ctr_text, R.id.chart_view_figure_cpm_text, R.id.chart_view_figure_cpc_text,
            R.id.chart_view_figure_total_order_cnt_text, R.id.chart_view_figure_total_order_sum_text,
            R.id.chart_view_figure_roi_text, R.id.chart_view_figure_cvs_text};

    /**
     * Builds the activity from the login intent that AppTest.logIn returns for the pin, and runs
     * it through setup so every later findViewById sees a created, started and resumed screen.
     */
    private static MainActivity main(String pin, String password) throws Exception {
        return Robolectric.buildActivity(MainActivity.class, AppTest.logIn(pin, password)).setup().get();
    }

    private static MainPageFragment home() throws Exception {
        return AppTest.fragment(main("adv_main", "main123"), MainPageFragment.class);
    }

    /** The home tab of adv_main once its report has arrived. */
    private static MainActivity reportShown() throws Exception {
        MainActivity main = main("adv_main", "main123");
        TextView impressions = main.findViewById(R.id.chart_view_figure_imp_text);
        // "--" is the card text before any report lands, so any other text is the signal that the
        // answer has been applied.
        AppTest.waitFor(() -> !impressions.getText().toString().equals("--"));
        return main;
    }

    /**
     * Values of the first data set, which these tests treat as the series of the currently
     * selected metric.
     */
    private static List<Entry> points(MpChartView view) {
        return view.getLineChart().getData().getDataSets().get(0).getValues();
    }

    @Test
    public void theCardsShowTheLatestDayAndTheChartTheDaysBeforeIt() throws Exception {
        MainActivity main = reportShown();
        for (int card : CARDS) {
            assertTrue(((TextView) main.findViewById(card)).getText().toString().matches("\\d+(\\.\\d\\d)?"));
        }
        MpChartView view = main.findViewById(R.id.figure_chart);
        LineChart chart = view.getLineChart();
        // The seven days before today, today's row being only on the cards.
        assertEquals(7, points(view).size());
        for (int i = 0; i < 7; i++) {
            // Index i is labelled with the day of month of today minus (7 - i) days plus the day
            // suffix: index 0 is seven days ago and index 6 is yesterday, so if today were the
            // 20th, index 0 would read "13日".
            assertEquals(LocalDate.now().minusDays(7 - i).toString().substring(8) + "日", chart.getXAxis().format(i));
        }
        // Switching to clicks must lower the first point, which relies on the backend's clicks for
        // a day being below its impressions.
        float impressions = points(view).get(0).getY();
        main.findViewById(R.id.chart_view_figure_clicks_layout).performClick();
        assertTrue(points(view).get(0).getY() < impressions);

        // A tap on the chart shows the marker with the nearest point's value.
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        // The first draw lays the chart out, so the centre touch can be mapped to the nearest
        // point; the second draw renders the marker for that highlight.
        chart.draw(canvas);
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, chart.getWidth() / 2f, chart.getHeight() / 2f, 0));
        chart.draw(canvas);
        // The marker view is held in a private field of the charting library's Chart, so it is
        // read by reflection; its text must equal one point's y value as Java prints a float.
        Field marker = Chart.class.getDeclaredField("marker");
        marker.setAccessible(true);
        String shown = ((TextView) ((View) marker.get(chart)).findViewById(R.id.mp_marker_value_text)).getText().toString();
        assertTrue(points(view).stream().anyMatch(e -> shown.equals("" + e.getY())));
    }

    @Test
    public void theFullScreenChartSwitchesTheMetricAndHandsItBackToTheHomeChart() throws Exception {
        MainActivity main = reportShown();
        // The expand button starts MpChartActivity for a result; replaying the captured intent
        // builds the full-screen screen with the same report the home chart had.
        main.findViewById(R.id.mp_chart_expand).performClick();
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        MpChartActivity full = Robolectric.buildActivity(MpChartActivity.class, started.intent).setup().get();
        MpChartView fullView = full.findViewById(R.id.mp_chart_view);
        assertEquals(7, points(fullView).size());
        float impressions = points(fullView).get(0).getY();
        // From impressions two to the right (costs) and one back: clicks.
        full.findViewById(R.id.mp_chart_right_layout).performClick();
        full.findViewById(R.id.mp_chart_right_layout).performClick();
        full.findViewById(R.id.mp_chart_left_layout).performClick();
        float clicks = points(fullView).get(0).getY();
        assertTrue(clicks < impressions);
        // Closing sets a result on the full-screen activity, and the test hands that result back
        // to main itself; after that the home chart shows clicks and the clicks card carries the
        // selected background colour.
        full.findViewById(R.id.mp_chart_close_layout).performClick();
        shadowOf(main).receiveResult(started.intent, shadowOf(full).getResultCode(), shadowOf(full).getResultIntent());
        assertEquals(clicks, points((MpChartView) main.findViewById(R.id.figure_chart)).get(0).getY(), 0f);
        assertEquals(ContextCompat.getColor(main, R.color.blue_light),
                ((ColorDrawable) main.findViewById(R.id.chart_view_figure_clicks_layout).getBackground()).getColor());
    }

    @Test
    public void theRechargeButtonOfAMainAccountOpensTheChargePage() throws Exception {
        // Without a stored login the home tab still opens, with the button.
        assertEquals(View.VISIBLE, Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.mp_charge).getVisibility());
        MainActivity main = main("adv_main", "main123");
        main.findViewById(R.id.mp_charge).performClick();
        // The charge button starts UpdateUnitNameActivity, whose header is the rule title and
        // whose WebView loads the charge page.
        UpdateUnitNameActivity page = Robolectric.buildActivity(UpdateUnitNameActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(main.getString(R.string.mp_rule_title), ((TextView) page.findViewById(R.id.tv_header)).getText().toString());
        assertEquals("https://portal.example/applite/charge.html?platform=android&platform=android",
                shadowOf((WebView) page.findViewById(R.id.webview_unit_name_update)).getLastLoadedUrl());
        // A sub-account's home tab hides the charge button.
        assertEquals(View.GONE, main("adv_sub_a", "sub123").findViewById(R.id.mp_charge).getVisibility());
    }

    @Test
    public void unreadDotShowsOnlyForAPositiveSumWithACountList() throws Exception {
        MainPageFragment home = home();
        // Built directly on the fragment so the test can feed unread answers as JSON strings
        // without a request.
        MainPageUnreadCallback unread = new MainPageUnreadCallback(home);
        // A positive sum together with a countList turns the dot on.
        unread.onSuccess("{\"success\":true,\"data\":{\"countList\":[{\"type\":1,\"count\":2}],\"sum\":2}}");
        assertEquals(View.VISIBLE, home.iconView.getVisibility());
        unread.onSuccess("{\"success\":true,\"data\":{\"countList\":[],\"sum\":0}}");
        assertEquals(View.INVISIBLE, home.iconView.getVisibility());
        // Neither a positive sum without a countList nor one with success false turns the dot back
        // on, so both conditions are needed.
        unread.onSuccess("{\"success\":true,\"data\":{\"sum\":4}}");
        unread.onSuccess("{\"success\":false,\"data\":{\"countList\":[],\"sum\":4}}");
        assertEquals(View.INVISIBLE, home.iconView.getVisibility());
    }

    @Test
    public void onlyANewerVersionOffersTheUpdate() throws Exception {
        MainPageFragment home = home();
        // The server's version 2 is newer than the installed 1.
        AppTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.version_name) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("版本名称:1.1.0", ((TextView) dialog.findViewById(R.id.version_name)).getText().toString());
        // Tapping update dismisses the dialog and fires an ACTION_VIEW intent at the version's
        // download link.
        dialog.findViewById(R.id.update_version).performClick();
        assertFalse(dialog.isShowing());
        Intent open = shadowOf(home.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://app-server.example/download/app-1.1.0.apk", open.getDataString());

        // Version code 1 equals the installed one, so no new dialog appears and the latest dialog
        // is still the first.
        AppVersionInfo info = new AppVersionInfo();
        info.setVersionCode(1);
        home.callback.onVersionAvailable(info);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // Version 3 is newer, so a new dialog opens; this info has no download link set, so
        // tapping update shows the error toast instead of starting anything.
        info.setVersionCode(3);
        home.callback.onVersionAvailable(info);
        ShadowDialog.getLatestDialog().findViewById(R.id.update_version).performClick();
        assertEquals("下载链接异常", ShadowToast.getTextOfLatestToast());
        // Cancel dismisses the dialog without any download.
        home.callback.onVersionAvailable(info);
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.cancel_version).performClick();
        assertFalse(again.isShowing());
    }
}
