package com.dalvalio.zhun.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The ad group / creative / keyword list screen: its filter panel per list type and the search it hands the page. */
public class ManagerUpdateActivityTest extends AppTest {

    private ManagerUpdateActivity screen;

    private void open(String json) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ManagerUpdateActivity.class).putExtra("open_json", json);
        screen = Robolectric.buildActivity(ManagerUpdateActivity.class, start).setup().get();
    }

    private Button filter(int row, int column) {
        return (Button) ((ViewGroup) screen.filterContainer.getChildAt(row)).getChildAt(column);
    }

    /** The panel's buttons row by row ("-" for a hidden one). */
    private String filters() {
        StringBuilder names = new StringBuilder();
        for (int row = 0; row < screen.filterContainer.getChildCount(); row++) {
            for (int column = 0; column < 2; column++) {
                names.append(filter(row, column).getVisibility() == View.VISIBLE ? filter(row, column).getText() : "-").append(column == 0 ? "," : ";");
            }
        }
        return names.toString();
    }

    private String lastSearch() {
        return shadowOf(screen.webView).getLastLoadedUrl();
    }

    @Test
    public void creativeListOffersItsStatusesAndTheFilterChoiceGoesToThePage() {
        open("{\"url\":\"/applite/creative.html\"}");
        assertTrue(screen.isFinishing());
        open("{\"url\":\"/applite/creative.html\",\"title\":\"创意\",\"type\":\"4\"}");
        assertFalse(screen.isFinishing());
        assertEquals("全部,审核中;暂停中,有效;审核不通过,活动未开始;活动已结束,-;", filters());
        assertEquals(R.drawable.btn_active, shadowOf(filter(0, 0).getBackground()).getCreatedFromResId());

        screen.findViewById(R.id.image_return).performClick();
        assertTrue(screen.filterDialog.isShowing());
        filter(1, 1).performClick();
        assertEquals(R.drawable.btn_disabled, shadowOf(filter(0, 0).getBackground()).getCreatedFromResId());
        // Tapping the chosen day again leaves no day; the other order replaces the first.
        screen.filterDialog.findViewById(R.id.btn1).performClick();
        screen.filterDialog.findViewById(R.id.btn5).performClick();
        screen.filterDialog.findViewById(R.id.run_filter).performClick();
        assertFalse(screen.filterDialog.isShowing());
        assertEquals("javascript:searchCreative({\"status\":\"2\",\"clickOrOrderDay\":\"\",\"isOrderOrClick\":\"0\"})", lastSearch());
    }

    @Test
    public void aNewListTypeRebuildsThePanelAndKeywordsAreSearchedByMatchType() {
        open("{\"url\":\"/applite/adgroup.html\",\"title\":\"单元\",\"type\":\"2\"}");
        assertEquals("全部,暂停中;有效,-;", filters());
        screen.webView.getJsInterface().changeFilterType(5);
        assertEquals("全部,精确匹配;短语匹配,切词匹配;", filters());
        Button exact = filter(0, 1);
        screen.webView.getJsInterface().changeFilterType(5);
        assertSame(exact, filter(0, 1));

        screen.findViewById(R.id.clear_text).performClick();
        ((EditText) screen.findViewById(R.id.search_keyword)).setText("羽绒");
        screen.findViewById(R.id.search_button).performClick();
        assertEquals("\"羽绒\"", screen.titleText.getText().toString());
        assertEquals("javascript:searchKeyword({\"name\":\"羽绒\",\"valType\":\"\",\"clickOrOrderDay\":\"0\",\"isOrderOrClick\":\"1\"})", lastSearch());
        exact.performClick();
        screen.filterDialog.findViewById(R.id.run_filter).performClick();
        assertEquals("javascript:searchKeyword({\"name\":\"羽绒\",\"valType\":\"exact\",\"clickOrOrderDay\":\"0\",\"isOrderOrClick\":\"1\"})", lastSearch());
    }
}
