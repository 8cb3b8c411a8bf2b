/*
 * Feeds the home page controller's report callback directly. open logs in, reaches
 * MainFragmentController through the fragment's private pageManager field and waits until
 * requesting clears, so the local backend's own answer lands first. answer then builds a report
 * with one row per day offset and passes it through respond to responseCallback. The tests check
 * that a row dated today goes to the metric cards while only earlier rows reach the chart, how the
 * axes label values, and how a metric choice moves the pager, recolours the cards and resets the
 * chart.
 */
package com.dalvalio.zhun.tong.fragment.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dalvalio.zhun.tong.AppTest;
import com.dalvalio.zhun.tong.MainActivity;
import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.expandable.PullToRefreshBaseTest;
import com.dalvalio.zhun.tong.fragment.MainPageFragment;
import com.dalvalio.zhun.tong.util.LoginManager;
import com.github.mikephil.charting.charts.LineChart;

import java.lang.reflect.Field;
import java.time.LocalDate;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The home chart: the report answer split between metric pager and chart, the axis labels, the metric choice. */
public class MainRequestCallbackTest extends AppTest {

    /**
     * Set by open; answer opens adv_main on first use, so each test has its own activity.
     */
    private MainActivity main;
    private MainFragmentController controller;
    private LineChart chart;

    /** Opens the home tab of the pin and waits for the local backend's answer to its report request. */
    private void open(String pin, String password) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, AppTest.logIn(pin, password)).setup().get();
        Field field = MainPageFragment.class.getDeclaredField("pageManager");
        field.setAccessible(true);
        controller = (MainFragmentController) field.get(AppTest.fragment(main, MainPageFragment.class));
        chart = ((MpChartView) main.findViewById(R.id.figure_chart)).getLineChart();
        // Without this wait the backend's answer could arrive after the test's own answer and
        // overwrite it.
        AppTest.waitFor(() -> !controller.requesting);
    }

    /** Answers the home page's report request (after the local backend's own answer) with days ending daysAgo[last] days ago. */
    private void answer(int... daysAgo) throws Exception {
        if (main == null) {
            open("adv_main", "main123");
        }
        StringBuilder datas = new StringBuilder();
        for (int n : daysAgo) {
            // For a row n days ago: impressions 12000+1000n, clicks 150-n, cost "3n.0", CTR "n.5",
            // CPM "2.n", CPC "0.2n", orders n+3, order sum "30n", ROI "1n.0" and CVS "n.75"; n=0
            // gives the today array below, n=2 gives impressions 14000 and clicks 148, n=3 gives
            // ROI 13.0.
            datas.append(datas.length() == 0 ? "" : ",").append(String.format("{\"date\":\"%1$s\",\"figureData\":{\"date\":\"%1$s\","
                    + "\"Impressions\":\"%2$d\",\"Clicks\":\"%3$d\",\"Cost\":\"3%4$d.0\",\"CTR\":\"%4$d.5\",\"CPM\":\"2.%4$d\","
                    + "\"CPC\":\"0.2%4$d\",\"TotalOrderCnt\":\"%5$d\",\"TotalOrderSum\":\"30%4$d\",\"TotalOrderROI\":\"1%4$d.0\","
                    + "\"TotalOrderCVS\":\"%4$d.75\"}}", LocalDate.now().minusDays(n), 12000 + 1000 * n, 150 - n, n, n + 3));
        }
        respond("{\"success\":true,\"msg\":\"\",\"data\":{\"datas\":[" + datas + "]}}");
    }

    private void respond(String json) {
        // Only the response matters here; the call argument is null.
        controller.responseCallback.onResponse(null, Response.success(ResponseBody.create(MediaType.parse("application/json"), json)));
    }

    private float firstPoint() {
        return chart.getData().getDataSets().get(0).getValues().get(0).getY();
    }

    private int points() {
        return chart.getData().getDataSets().get(0).getValues().size();
    }

    private int background(int id) {
        return ((ColorDrawable) main.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void todaysEntryFillsThePagerAndStaysOutOfTheChart() throws Exception {
        answer(2, 1, 0);
        int[] ids = {R.id.chart_view_figure_imp_text, R.id.chart_view_figure_clicks_text, R.id.chart_view_figure_costs_text,
                R.id.chart_view_figure_ctr_text, R.id.chart_view_figure_cpm_text, R.id.chart_view_figure_cpc_text,
                R.id.chart_view_figure_total_order_cnt_text, R.id.chart_view_figure_total_order_sum_text,
                R.id.chart_view_figure_roi_text, R.id.chart_view_figure_cvs_text};
        // The cards show today's (n=0) values as strings formatted from the JSON, e.g. CPC "0.20"
        // and ROI "10.0".
        String[] today = {"12000", "150", "30.0", "0.5", "2.0", "0.20", "3", "300", "10.0", "0.75"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(today[i], ((TextView) main.findViewById(ids[i])).getText().toString());
        }
        // The rows two days and one day ago are charted, so there are two points, and the first is
        // impressions 12000+1000*2 = 14000.
        assertEquals(2, points());
        assertEquals(14000f, firstPoint(), 0f);
        // A list ending yesterday is charted whole.
        answer(3, 2, 1);
        assertEquals(3, points());
    }

    @Test
    public void aReportWithoutRowsLeavesCardsAndChartEmptyAndARefusedOneSaysWhy() throws Exception {
        // adv_new's report has no rows: the cards stay at "--", the chart has no data and no toast
        // is shown.
        open("adv_new", "new123");
        assertEquals("--", ((TextView) main.findViewById(R.id.chart_view_figure_imp_text)).getText().toString());
        assertNull(chart.getData());
        assertNull(ShadowToast.getTextOfLatestToast());
        // The session ends while the home tab is open; the next pull to refresh is refused for want of the login cookie.
        LoginManager.exitLogin(main);
        // A 130 dp drag, converted to pixels, pulls the scroll view far enough to start a refresh.
        PullToRefreshBaseTest.drag(main.findViewById(R.id.summary_pull_refresh_scrollview), 130 * main.getResources().getDisplayMetrics().density);
        // The refused refresh is reported by a toast with the server's reason, and the chart still
        // gets no data.
        AppTest.waitFor(() -> "请求数据异常:未登录或登录已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(chart.getData());
    }

    @Test
    public void theChosenMetricMovesThePagerAndSetsTheChartAndItsAxisLabels() throws Exception {
        answer(3, 2, 1);
        String day3 = LocalDate.now().minusDays(3).toString().substring(8);
        // With rows 3, 2 and 1 days ago, index 0 is three days ago and index 1 two days ago.
        assertEquals(day3 + "日", chart.getXAxis().format(0f));
        assertEquals(LocalDate.now().minusDays(2).toString().substring(8) + "日", chart.getXAxis().format(1f));
        // An index before the first point is labelled with a single space; index 0 is then read
        // again and is unchanged by that call.
        assertEquals(" ", chart.getXAxis().format(-1f));
        assertEquals(day3 + "日", chart.getXAxis().format(0f));
        // On the impressions scale 12500 is shown as "12k", with no fractional thousand.
        assertEquals("12k", chart.getAxisLeft().format(12500f));

        ViewPager pager = main.findViewById(R.id.mp_figure_container);
        // A full-screen result naming ROI moves the pager to page 1, marks the ROI card
        // blue_light, returns the impressions card to app_color_blue and charts ROI, whose first
        // point three days ago is 13.
        main.onActivityResult(2, 2, new Intent().putExtra("currentType", "ROI"));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(ContextCompat.getColor(main, R.color.blue_light), background(R.id.chart_view_figure_roi_layout));
        assertEquals(ContextCompat.getColor(main, R.color.app_color_blue), background(R.id.chart_view_figure_imp_layout));
        assertEquals(13f, firstPoint(), 0f);
        // Tapping CTR deselects ROI and charts CTR, whose first point three days ago is 3.5.
        main.findViewById(R.id.chart_view_figure_ctr_layout).performClick();
        assertEquals(ContextCompat.getColor(main, R.color.app_color_blue), background(R.id.chart_view_figure_roi_layout));
        assertEquals(3.5f, firstPoint(), 0f);
        // A decimal metric's axis shows two decimal places.
        assertEquals("2.50", chart.getAxisLeft().format(2.5f));
        main.onActivityResult(2, 2, new Intent().putExtra("currentType", "CLICKS"));
        assertEquals(0, pager.getCurrentItem());
        // For clicks the axis shows whole numbers, so 99.7 reads "99".
        assertEquals("99", chart.getAxisLeft().format(99.7f));
        // A new answer keeps the chosen metric; an unknown one changes nothing.
        answer(2, 1);
        // A new answer keeps clicks selected: the first point is two days ago, 150-2 = 148.
        assertEquals(148f, firstPoint(), 0f);
        // An unknown type name leaves the chart as it was.
        controller.chartPresenter.selectType("NONE");
        assertEquals(148f, firstPoint(), 0f);
        // selectPosition with a metric name makes that name the chart title.
        controller.chartPresenter.selectPosition("TOTAL_ORDER_SUM");
        assertEquals("TOTAL_ORDER_SUM", controller.chartPresenter.getChartTitle());
    }
}
