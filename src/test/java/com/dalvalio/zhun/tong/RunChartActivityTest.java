/*
 * Opens the report panel through the campaign page's openPanel bridge call, then checks its header
 * text, its summed impressions, and that tapping the header closes it.
 */
package com.dalvalio.zhun.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dalvalio.zhun.tong.util.JZTJSInterface;

import org.junit.Test;

/** The campaign page's panel: the 7-day report of one dimension. */
public class RunChartActivityTest extends AppTest {

    @Test
    public void thePanelShowsTheReportOfItsDimensionAndBackCloses() throws Exception {
        MainActivity main = CampaignTab.open("adv_main", "main123");
        JZTJSInterface bridge = CampaignTab.page(main).getJsInterface();
        CampaignTab.call(() -> {
            bridge.openPanel("campaign");
            return null;
        });
        RunChartActivity panel = CampaignTab.next(main, RunChartActivity.class);
        // The header is 推广趋势 followed by " - " and the dimension the page passed.
        assertEquals("推广趋势 - campaign", ((TextView) panel.findViewById(R.id.tv_header)).getText().toString());
        // Campaigns 101 and 102 of adv_main.
        CampaignTab.impressions(panel, 36000 + 16000);
        panel.findViewById(R.id.layout_header).performClick();
        assertTrue(panel.isFinishing());
    }
}
