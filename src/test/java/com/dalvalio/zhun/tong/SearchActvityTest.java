/*
 * Builds the campaign search screen on its own and drives its filter dialog and search box,
 * checking each status button's highlight and the searchCampaign call handed to the page.
 * assertHighlighted compares the background resource and the text colour. assertLastSearch
 * compares the call's argument as parsed JSON, so field order and spacing do not matter.
 */
package com.dalvalio.zhun.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Campaign search: the status filter and the search handed to the campaign page's script. */
public class SearchActvityTest extends AppTest {

    private static void assertHighlighted(SearchActvity screen, Button option, boolean on) {
        // A selected option uses search_option_selected with white text, and any other option uses
        // selector_test_bg with black_dark text.
        assertEquals(on ? R.drawable.search_option_selected : R.drawable.selector_test_bg,
                shadowOf(option.getBackground()).getCreatedFromResId());
        assertEquals(screen.getResources().getColor(on ? android.R.color.white : R.color.black_dark), option.getCurrentTextColor());
    }

    /** Checks the argument of the last searchCampaign(...) call the screen made on the page. */
    private static void assertLastSearch(SearchActvity screen, String expected) {
        String url = shadowOf(screen.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:searchCampaign(") && url.endsWith(")"));
        // Strips "javascript:searchCampaign(" and the closing ")" and compares the rest as parsed
        // JSON.
        assertEquals(JsonParser.parseString(expected), JsonParser.parseString(url.substring("javascript:searchCampaign(".length(), url.length() - 1)));
    }

    @Test
    public void aStatusStaysHighlightedUntilAnotherOrResetAndGoesIntoTheSearch() {
        SearchActvity screen = Robolectric.buildActivity(SearchActvity.class).setup().get();
        screen.findViewById(R.id.tv_search_bar).performClick();
        // Tapping the search bar hides it.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_search_bar).getVisibility());
        screen.findViewById(R.id.iv_search_filter).performClick();
        Dialog filter = screen.filterDialog;
        assertTrue(filter.isShowing());
        Button valid = filter.findViewById(R.id.btn_status_valid);
        Button end = filter.findViewById(R.id.btn_status_end);

        valid.performClick();
        assertHighlighted(screen, valid, true);
        // Unlike a toggle, a second tap on the same status keeps it highlighted, and picking it
        // removes the highlight from the previous status.
        end.performClick();
        end.performClick();
        assertHighlighted(screen, end, true);
        assertHighlighted(screen, valid, false);
        filter.findViewById(R.id.btn_filter_confirm).performClick();
        assertFalse(filter.isShowing());
        // The end status is sent as "3", with an empty name.
        assertLastSearch(screen, "{\"name\":\"\",\"status\":\"3\"}");

        ((EditText) screen.findViewById(R.id.et_search)).setText("冬季");
        screen.findViewById(R.id.btn_search).performClick();
        // A text search keeps the status chosen earlier.
        assertLastSearch(screen, "{\"name\":\"冬季\",\"status\":\"3\"}");

        // Reset removes the highlight, but the search already made keeps its status.
        filter.findViewById(R.id.btn_filter_reset).performClick();
        assertHighlighted(screen, end, false);
        valid.performClick();
        assertHighlighted(screen, valid, true);
        assertHighlighted(screen, end, false);
        // 全部 removes the other highlights, and the search then carries no status field at all.
        filter.findViewById(R.id.btn_status_all).performClick();
        assertHighlighted(screen, valid, false);
        filter.findViewById(R.id.btn_filter_confirm).performClick();
        assertLastSearch(screen, "{\"name\":\"冬季\"}");

        // Empty text starts no search.
        ((EditText) screen.findViewById(R.id.et_search)).setText("");
        // With empty text the button does nothing, so the last search is still the one with 冬季.
        screen.findViewById(R.id.btn_search).performClick();
        assertLastSearch(screen, "{\"name\":\"冬季\"}");
    }
}
