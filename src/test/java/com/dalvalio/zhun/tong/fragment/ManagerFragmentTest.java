package com.dalvalio.zhun.tong.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dalvalio.zhun.tong.AppTest;
import com.dalvalio.zhun.tong.MainActivity;
import com.dalvalio.zhun.tong.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The campaign tab: filter dialog and name search build the argument of the page's searchCampaign. */
public class ManagerFragmentTest extends AppTest {

    private ManagerFragment manager;

    private String lastSearch() {
        return shadowOf(manager.webView).getLastLoadedUrl();
    }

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
        assertFalse(manager.filterDialog.isShowing());
    }

    @Test
    public void filterTabsAndNameSearchBuildTheSearchArgument() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppTest.logIn("adv_main", "main123")).setup().get();
        manager = AppTest.fragment(main, ManagerFragment.class);
        filter();
        assertEquals("javascript:searchCampaign({\"name\":\"\",\"clickOrOrderDay\":\"0\",\"isOrderOrClick\":\"1\"})", lastSearch());
        // Tapping a chosen day again keeps it.
        filter(R.id.tab_invalid, R.id.day_half, R.id.day_half, R.id.sort_click);
        assertEquals("javascript:searchCampaign({\"name\":\"\",\"status\":\"2\",\"clickOrOrderDay\":\"15\",\"isOrderOrClick\":\"0\"})", lastSearch());
        assertEquals(R.drawable.all_03_dark, background(R.id.day_half));
        assertEquals(R.drawable.all_03, background(R.id.tab_all));
        int[][] tabs = {{R.id.tab_valid, 1}, {R.id.tab_end, 3}, {R.id.tab_stop, 4}};
        for (int[] tab : tabs) {
            filter(tab[0]);
            assertTrue(lastSearch().contains("\"status\":\"" + tab[1] + "\""));
        }
        filter(R.id.tab_all, R.id.day_yesterday);
        assertEquals("javascript:searchCampaign({\"name\":\"\",\"clickOrOrderDay\":\"1\",\"isOrderOrClick\":\"0\"})", lastSearch());

        manager.clearIcon.performClick();
        manager.searchInput.setText("冬季");
        manager.getView().findViewById(R.id.search_close).performClick();
        assertEquals("\"冬季\"", manager.hintText.getText().toString());
        assertEquals("javascript:searchCampaign({\"name\":\"冬季\",\"clickOrOrderDay\":\"1\",\"isOrderOrClick\":\"0\"})", lastSearch());
        // Reset drops the name; a second reset only folds the panel.
        manager.topLayout.performClick();
        assertEquals("推广计划", manager.hintText.getText().toString());
        assertEquals("javascript:searchCampaign({\"clickOrOrderDay\":\"1\",\"isOrderOrClick\":\"0\"})", lastSearch());
        manager.webView.loadUrl("about:blank");
        manager.topLayout.performClick();
        assertEquals("about:blank", lastSearch());
    }
}
