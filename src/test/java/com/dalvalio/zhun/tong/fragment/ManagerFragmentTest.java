/*
 * Tests the campaign tab, whose WebView page is told what to show through a
 * javascript:searchCampaign call built from the filter dialog and the name search. lastSearch
 * reads that call back as the WebView's last loaded URL, and filter opens the dialog, taps the
 * given buttons and confirms. The filter test keeps one ManagerFragment in the manager field
 * across all its steps, so each expected argument depends on the choices the earlier steps left
 * behind. The last test calls the page's JZTJSInterface bridge through CampaignTab.call and checks
 * the login reads, first-use flags kept across activities, and the move to login after logout.
 */
package com.dalvalio.zhun.tong.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalvalio.zhun.tong.AppTest;
import com.dalvalio.zhun.tong.CampaignTab;
import com.dalvalio.zhun.tong.LoginActivity;
import com.dalvalio.zhun.tong.MainActivity;
import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.util.JZTJSInterface;
import com.dalvalio.zhun.tong.util.LoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The campaign tab: its page, the filter dialog and name search that build the page's searchCampaign, and the page's bridge. */
public class ManagerFragmentTest extends AppTest {

    /**
     * Set only by the filter test; lastSearch, background and filter all read it.
     */
    private ManagerFragment manager;

    private String lastSearch() {
        return shadowOf(manager.webView).getLastLoadedUrl();
    }

    /**
     * The drawable resource a dialog button's background was created from, which tells whether the
     * button is drawn as chosen (the dark variant) or not.
     */
    private int background(int id) {
        return shadowOf(manager.filterDialog.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** Opens the filter dialog, taps the given buttons in it, then confirm. */
    private void filter(int... ids) {
        manager.searchIcon.performClick();
        for (int id : ids) {
            manager.filterDialog.findViewById(id).performClick();
        }
        manager.filterDialog.findViewById(R.id.select_confirm).performClick();
        // Confirm must also dismiss the dialog.
        assertFalse(manager.filterDialog.isShowing());
    }

    @Test
    public void theTabLoadsTheCampaignPageAndAnAccountWithoutTheProductSeesTheEmptyView() throws Exception {
        MainActivity main = CampaignTab.open("adv_main", "main123");
        // An account with the product gets the campaign page loaded and visible, and the empty
        // view hidden.
        assertEquals("https://api.example/applite/campaign.html?platform=android", shadowOf(CampaignTab.page(main)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, CampaignTab.page(main).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.empty_view).getVisibility());

        // adv_direct lacks the product, so the page is hidden and the empty view shown.
        MainActivity direct = CampaignTab.open("adv_direct", "direct123");
        assertEquals(View.GONE, CampaignTab.page(direct).getVisibility());
        assertEquals(View.VISIBLE, direct.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void filterTabsAndNameSearchBuildTheSearchArgument() throws Exception {
        manager = AppTest.fragment(CampaignTab.open("adv_main", "main123"), ManagerFragment.class);
        filter();
        // Defaults: an empty name, day 0 and isOrderOrClick 1, with no status key while the all
        // tab is chosen.
        assertEquals("javascript:searchCampaign({\"name\":\"\",\"clickOrOrderDay\":\"0\",\"isOrderOrClick\":\"1\"})", lastSearch());
        // Tapping a chosen day again keeps it.
        filter(R.id.tab_invalid, R.id.day_half, R.id.day_half, R.id.sort_click);
        // tab_invalid adds status 2, day_half maps to 15 days, and sort_click turns isOrderOrClick
        // to 0.
        assertEquals("javascript:searchCampaign({\"name\":\"\",\"status\":\"2\",\"clickOrOrderDay\":\"15\",\"isOrderOrClick\":\"0\"})", lastSearch());
        assertEquals(R.drawable.all_03_dark, background(R.id.day_half));
        assertEquals(R.drawable.all_03, background(R.id.day_today));
        assertEquals(R.drawable.all_03, background(R.id.tab_all));
        // Each status tab paired with the status value it must put into the search.
        int[][] tabs = {{R.id.tab_valid, 1}, {R.id.tab_end, 3}, {R.id.tab_stop, 4}};
        for (int[] tab : tabs) {
            filter(tab[0]);
            assertTrue(lastSearch().contains("\"status\":\"" + tab[1] + "\""));
        }
        // tab_all drops the status key again and day_yesterday maps to 1.
        filter(R.id.tab_all, R.id.day_yesterday);
        assertEquals("javascript:searchCampaign({\"name\":\"\",\"clickOrOrderDay\":\"1\",\"isOrderOrClick\":\"0\"})", lastSearch());
        // Close leaves without a search.
        manager.searchIcon.performClick();
        manager.filterDialog.findViewById(R.id.tab_valid).performClick();
        manager.filterDialog.findViewById(R.id.select_close).performClick();
        assertFalse(manager.filterDialog.isShowing());
        // The last search is unchanged, although the dialog still remembers the valid tab tapped
        // before close.
        assertEquals("javascript:searchCampaign({\"name\":\"\",\"clickOrOrderDay\":\"1\",\"isOrderOrClick\":\"0\"})", lastSearch());

        // Searching by name shows the name in quotes as the hint, and the search carries status 1
        // from the valid tab that was tapped before the earlier close.
        manager.clearIcon.performClick();
        manager.searchInput.setText("冬季");
        manager.getView().findViewById(R.id.search_close).performClick();
        assertEquals("\"冬季\"", manager.hintText.getText().toString());
        assertEquals("javascript:searchCampaign({\"name\":\"冬季\",\"status\":\"1\",\"clickOrOrderDay\":\"1\",\"isOrderOrClick\":\"0\"})", lastSearch());
        // Reset drops the name and status; a second reset only folds the panel.
        manager.topLayout.performClick();
        assertEquals("推广计划", manager.hintText.getText().toString());
        assertEquals("javascript:searchCampaign({\"clickOrOrderDay\":\"1\",\"isOrderOrClick\":\"0\"})", lastSearch());
        // Loading a blank page marks the point, so the second reset is shown to send no new
        // search.
        manager.webView.loadUrl("about:blank");
        manager.topLayout.performClick();
        assertEquals("about:blank", lastSearch());
    }

    @Test
    public void thePageReadsLoginAndVersionKeepsItsFirstUseFlagsAndSendsALoggedOutUserToLogin() throws Exception {
        MainActivity main = CampaignTab.open("adv_main", "main123");
        // The bridge object the page's scripts call; CampaignTab.call runs each method through it.
        JZTJSInterface bridge = CampaignTab.page(main).getJsInterface();
        assertEquals("adv_main", CampaignTab.call(bridge::getPin));
        // A2 must have the form digits, a dash, then 32 lowercase hex characters.
        assertTrue(CampaignTab.call(bridge::getA2).matches("\\d+-[0-9a-f]{32}"));
        // Reading the login while logged in starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(1, (int) CampaignTab.call(bridge::getVersionCode));
        assertEquals("1.0", CampaignTab.call(bridge::getVersionName));

        // Key 2 reads as first use until modifyUserFirstUseApp marks it; a new activity without a
        // login then sees key 2 as used and key 1 still unused, so the flags are stored per key
        // and outlive the activity.
        assertTrue(CampaignTab.call(() -> bridge.getUserIsFirstUseApp(2)));
        CampaignTab.call(() -> {
            bridge.modifyUserFirstUseApp(2);
            return null;
        });
        JZTJSInterface later = CampaignTab.page(Robolectric.buildActivity(MainActivity.class).setup().get()).getJsInterface();
        assertFalse(CampaignTab.call(() -> later.getUserIsFirstUseApp(2)));
        assertTrue(CampaignTab.call(() -> later.getUserIsFirstUseApp(1)));

        // exitLogin starts its own login screen; the empty call lets pending work run, and the
        // loop drains every started intent so the next one read can only come from the bridge.
        LoginManager.exitLogin(main);
        CampaignTab.call(() -> null);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the logout's own login screen
        }
        // After logout getA2 returns null and starts LoginActivity.
        assertNull(CampaignTab.call(bridge::getA2));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
