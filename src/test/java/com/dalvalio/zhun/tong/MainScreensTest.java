/*
 * Checks the main screen's three tabs and two screens that can hand something back to their
 * opener. assertSelected compares each tab's icon drawable and text colour, and the pager's page,
 * against the TABS table, so one call checks the whole tab bar. The chart and unit-name tests
 * start their screens from a plain host Activity. They then build each screen from the intent the
 * host recorded, which lets the request code and the result be read from the shadows.
 */
package com.dalvalio.zhun.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.dalvalio.zhun.tong.fragment.mainpage.bean.FigureBean;
import com.dalvalio.zhun.tong.ui.UIMyViewPager;
import com.dalvalio.zhun.tong.ui.UIWebView;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The main screen's tabs and the screens it opens that hand a result or a page choice back. */
public class MainScreensTest extends AppTest {

    /**
     * One row per tab in pager order: icon view, text view, selected drawable, unselected
     * drawable.
     */
    private static final int[][] TABS = {
            {R.id.tab_0_icon, R.id.tab_0_text, R.drawable.icon_home_selected, R.drawable.icon_home_unselected},
            {R.id.tab_1_icon, R.id.tab_1_text, R.drawable.icon_manager_selected, R.drawable.icon_manager_unselected},
            {R.id.tab_2_icon, R.id.tab_2_text, R.drawable.icon_mine_selected, R.drawable.icon_mine_unselected}};

    private static void assertSelected(MainActivity main, int tab) {
        for (int i = 0; i < 3; i++) {
            // Column 2 for the selected tab, column 3 for the others.
            assertEquals(TABS[i][i == tab ? 2 : 3], shadowOf(main.findViewById(TABS[i][0]).getBackground()).getCreatedFromResId());
            // getColor turns the resource id into the packed ARGB int that getCurrentTextColor
            // returns.
            int colour = main.getResources().getColor(i == tab ? R.color.color_tab_text_selected : R.color.color_tab_text_unselected);
            assertEquals(colour, ((TextView) main.findViewById(TABS[i][1])).getCurrentTextColor());
        }
        // The pager's page must match the highlighted tab.
        assertEquals(tab, ((UIMyViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void aTabTapMovesTheHighlightAndThePage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("adv_main", "main123")).setup().get();
        assertSelected(main, 0);
        // tab_2 twice: tapping the tab already shown keeps it selected.
        int[] taps = {R.id.tab_1, R.id.tab_2, R.id.tab_2, R.id.tab_0};
        int[] expected = {1, 2, 2, 0};
        for (int i = 0; i < taps.length; i++) {
            main.findViewById(taps[i]).performClick();
            assertSelected(main, expected[i]);
        }
    }

    @Test
    public void theFullScreenChartHandsNoTypeBackForAnotherRequestNorForAnEmptyReport() {
        // Request 2, the home chart's, is the round trip of MainPageFragmentTest.
        FigureBean report = new Gson().fromJson("{\"datas\":[{\"date\":\"2024-05-01\",\"figureData\":{\"date\":\"2024-05-01\","
                + "\"Impressions\":\"120\",\"Clicks\":\"8\"}}]}", FigureBean.class);
        // A plain Activity as host, so the started intent is recorded on it rather than delivered.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 5 is passed through and appears on the recorded start.
        MpChartActivity.start(host, report, "CLICKS", 5);
        IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(5, started.requestCode);
        MpChartActivity chart = Robolectric.buildActivity(MpChartActivity.class, started.intent).setup().get();
        // Closing through the close layout gives RESULT_CANCELED, so no type comes back.
        chart.findViewById(R.id.mp_chart_close_layout).performClick();
        assertTrue(chart.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(chart).getResultCode());
        // A report without days closes at once, with no result.
        MpChartActivity.start(host, new FigureBean(), "CLICKS", 2);
        // An empty FigureBean has no days to plot.
        MpChartActivity empty = Robolectric.buildActivity(MpChartActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(empty.isFinishing());
        // No result intent at all, not even an empty one.
        assertNull(shadowOf(empty).getResultIntent());
    }

    @Test
    public void theUnitNamePageOpenedWithoutAskingForAResultStaysWhenThePageSaysDone() throws Exception {
        // Opened for a result, it reports done: ManagerUpdateActivityTest.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateUnitNameActivity.start(host, "/applite/unit.html", "单元");
        UpdateUnitNameActivity plain = Robolectric.buildActivity(UpdateUnitNameActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        UIWebView plainWeb = plain.findViewById(R.id.webview_unit_name_update);
        // The relative path is expanded to a full URL, with platform=android appended as the
        // query.
        assertEquals("https://portal.example/applite/unit.html?platform=android", shadowOf(plainWeb).getLastLoadedUrl());
        assertEquals("单元", ((TextView) plain.findViewById(R.id.tv_header)).getText().toString());
        // closeUnitNameWeb is called on a bridge thread, as a page call would be, and the
        // main-thread work it posts runs before the check.
        CampaignTab.call(() -> {
            plainWeb.getJsInterface().closeUnitNameWeb();
            return null;
        });
        // Opened with start rather than for a result, the screen ignores the page's done call and
        // stays open.
        assertFalse(plain.isFinishing());
    }
}
