package com.dalvalio.zhun.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dalvalio.zhun.tong.util.JZTJSInterface;

import org.junit.Test;

/** The campaign page's graph: the 7-day chart of a campaign or of one of its ad groups. */
public class ManagerMpChartActivityTest extends AppTest {

    private static ManagerMpChartActivity displayGraph(MainActivity main, String json) throws Exception {
        JZTJSInterface bridge = CampaignTab.page(main).getJsInterface();
        CampaignTab.call(() -> {
            bridge.displayGraph(json);
            return null;
        });
        return CampaignTab.next(main, ManagerMpChartActivity.class);
    }

    @Test
    public void aGraphWithoutCampaignClosesBeforeAnyRequest() throws Exception {
        ManagerMpChartActivity chart = displayGraph(CampaignTab.open("adv_main", "main123"), "{\"campaignId\":\"\",\"dimension\":\"campaign\"}");
        assertTrue(chart.isFinishing());
        // The chart was never set up for an answer.
        assertEquals(View.INVISIBLE, chart.findViewById(R.id.mp_chart_close_layout).getVisibility());
    }
}
