/*
 * Opens the campaign page's 7-day chart screen through the page's script bridge and checks the
 * impressions it shows, its close control and the case with no campaign. displayGraph calls
 * displayGraph on the bridge through CampaignTab.call, then takes the chart activity the main
 * screen started. One test uses it three times: for a campaign, for an ad group of that campaign,
 * and for a request whose campaign id is empty.
 */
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
        // Returns the chart screen that the main activity started in answer to the bridge call.
        return CampaignTab.next(main, ManagerMpChartActivity.class);
    }

    @Test
    public void theGraphShowsTheCampaignOrItsAdGroupAndNothingWithoutCampaign() throws Exception {
        MainActivity main = CampaignTab.open("adv_main", "main123");
        ManagerMpChartActivity campaign = displayGraph(main, "{\"campaignId\":\"101\",\"dimension\":\"campaign\"}");
        // 36000 is the impressions figure this test expects for campaign 101, while the ad group
        // 2001 inside it shows 24000.
        CampaignTab.impressions(campaign, 36000);
        assertEquals(View.VISIBLE, campaign.findViewById(R.id.mp_chart_close_layout).getVisibility());
        campaign.findViewById(R.id.mp_chart_close_layout).performClick();
        assertTrue(campaign.isFinishing());

        ManagerMpChartActivity adGroup = displayGraph(main, "{\"campaignId\":\"101\",\"groupId\":\"2001\",\"dimension\":\"adGroup\",\"clickOrOrderDay\":\"1\"}");
        CampaignTab.impressions(adGroup, 24000);

        // An empty campaignId makes the screen finish on its own.
        ManagerMpChartActivity none = displayGraph(main, "{\"campaignId\":\"\",\"dimension\":\"campaign\"}");
        assertTrue(none.isFinishing());
        // The chart was never set up for an answer.
        assertEquals(View.INVISIBLE, none.findViewById(R.id.mp_chart_close_layout).getVisibility());
    }
}
