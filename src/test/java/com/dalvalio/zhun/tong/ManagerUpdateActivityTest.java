/*
 * Opens the list screens that the campaign page asks for through its script bridge, and checks
 * what they do. The tests check the filter panel built for each list type, the javascript searches
 * the screen loads into its page, back navigation, and the unit-name page that reports back
 * through an activity result. open stores the screen in a field that filter and filters read.
 * renameUnitFrom runs the unit-name round trip for any opener, whether that is the main activity
 * or a list screen.
 */
package com.dalvalio.zhun.tong;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dalvalio.zhun.tong.ui.UIWebView;
import com.dalvalio.zhun.tong.util.JZTJSInterface;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The ad group / creative / keyword list screens the campaign page opens: filter panel, searches, and the unit-name page. */
public class ManagerUpdateActivityTest extends AppTest {

    /**
     * This field is set by each open call and read by filter and filters, so those helpers always
     * look at the screen opened most recently.
     */
    private ManagerUpdateActivity screen;

    /** The campaign page asks for a list screen; returns it once its page has loaded. */
    private ManagerUpdateActivity open(MainActivity main, String json) throws Exception {
        JZTJSInterface bridge = CampaignTab.page(main).getJsInterface();
        CampaignTab.call(() -> {
            bridge.openMangerPage(json);
            return null;
        });
        screen = CampaignTab.next(main, ManagerUpdateActivity.class);
        // Runs 100 ms of posted main-looper work so the page load has happened before the test
        // reads the loaded URL or the panel.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return screen;
    }

    private Button filter(int row, int column) {
        // Each child of filterContainer is a row holding two buttons. For example, filter(1, 1) on
        // the creative list is the button showing 有效.
        return (Button) ((ViewGroup) screen.filterContainer.getChildAt(row)).getChildAt(column);
    }

    /** The panel's buttons row by row ("-" for a hidden one). */
    private String filters() {
        StringBuilder names = new StringBuilder();
        for (int row = 0; row < screen.filterContainer.getChildCount(); row++) {
            // Two columns per row: a "," follows column 0 and a ";" follows column 1. A row whose
            // second button is hidden reads, for example, "活动已结束,-;".
            for (int column = 0; column < 2; column++) {
                names.append(filter(row, column).getVisibility() == View.VISIBLE ? filter(row, column).getText() : "-").append(column == 0 ? "," : ";");
            }
        }
        return names.toString();
    }

    private static String lastLoaded(UIWebView page) {
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void creativeListOffersItsStatusesAndTheFilterChoiceGoesToThePage() throws Exception {
        MainActivity main = CampaignTab.open("adv_main", "main123");
        // A request that carries only a url, with no title or type, makes the screen finish at
        // once.
        assertTrue(open(main, "{\"url\":\"/applite/creative.html\"}").isFinishing());
        open(main, "{\"url\":\"/applite/creative.html?campaignId=101\",\"title\":\"创意\",\"type\":\"4\"}");
        assertFalse(screen.isFinishing());
        // The screen loads the portal host followed by the requested path, with &platform=android
        // appended.
        assertEquals("https://portal.example/applite/creative.html?campaignId=101&platform=android", lastLoaded(screen.webView));
        // Type 4 gives seven statuses over four rows, so the second button of the last row is
        // hidden.
        assertEquals("全部,审核中;暂停中,有效;审核不通过,活动未开始;活动已结束,-;", filters());
        // Before any pick, the first button (全部) carries the active background.
        assertEquals(R.drawable.btn_active, shadowOf(filter(0, 0).getBackground()).getCreatedFromResId());

        screen.findViewById(R.id.image_return).performClick();
        assertTrue(screen.filterDialog.isShowing());
        // toggle_status collapses the button rows and a second tap shows them again.
        screen.filterDialog.findViewById(R.id.toggle_status).performClick();
        assertEquals(View.GONE, screen.filterContainer.getVisibility());
        screen.filterDialog.findViewById(R.id.toggle_status).performClick();
        assertEquals(View.VISIBLE, screen.filterContainer.getVisibility());
        // Picking 有效 clears the active background from 全部. The search that follows sends status
        // "2" for this pick.
        filter(1, 1).performClick();
        assertEquals(R.drawable.btn_disabled, shadowOf(filter(0, 0).getBackground()).getCreatedFromResId());
        // Tapping the chosen day again leaves no day (a tap between picks it again); the other order replaces the first.
        Button day = screen.filterDialog.findViewById(R.id.btn1);
        day.performClick();
        day.performClick();
        assertEquals(R.drawable.btn_active, shadowOf(day.getBackground()).getCreatedFromResId());
        day.performClick();
        // After the third tap on btn1, btn5 is picked. The search then sends an empty
        // clickOrOrderDay and isOrderOrClick "0".
        screen.filterDialog.findViewById(R.id.btn5).performClick();
        screen.filterDialog.findViewById(R.id.run_filter).performClick();
        assertFalse(screen.filterDialog.isShowing());
        // run_filter closes the dialog and hands the choice to the page as a searchCreative call
        // with a JSON argument.
        assertEquals("javascript:searchCreative({\"status\":\"2\",\"clickOrOrderDay\":\"\",\"isOrderOrClick\":\"0\"})", lastLoaded(screen.webView));

        // Back after a search shows the list again; then it closes the screen.
        screen.findViewById(R.id.top_left_button_layout).performClick();
        assertFalse(screen.isFinishing());
        // The first back tap restores the list title.
        assertEquals("创意", screen.titleText.getText().toString());
        screen.findViewById(R.id.top_left_button_layout).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aNewListTypeFromThePageRebuildsThePanelAndKeywordsAreSearchedByMatchType() throws Exception {
        open(CampaignTab.open("adv_main", "main123"), "{\"url\":\"/applite/adgroup.html\",\"title\":\"单元\",\"type\":\"2\"}");
        // Type 2, the ad group list, has only three statuses, so the second row has one hidden
        // button.
        assertEquals("全部,暂停中;有效,-;", filters());
        screen.findViewById(R.id.image_return).performClick();
        Set<Thread> rebuiltOn = new HashSet<>();
        // Records the thread on which each button is added, so the test can check where the
        // rebuild ran.
        screen.filterContainer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                rebuiltOn.add(Thread.currentThread());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        JZTJSInterface bridge = screen.webView.getJsInterface();
        CampaignTab.call(() -> {
            bridge.changeFilterType(5);
            return null;
        });
        // Type 5 switches the panel to the keyword match types.
        assertEquals("全部,精确匹配;短语匹配,切词匹配;", filters());
        // Every button added during the rebuild was added on the main looper's thread.
        assertEquals(Collections.singleton(getMainLooper().getThread()), rebuiltOn);
        Button exact = filter(0, 1);
        CampaignTab.call(() -> {
            bridge.changeFilterType(5);
            return null;
        });
        // Sending the same type again keeps the existing buttons, so the panel is not rebuilt.
        assertSame(exact, filter(0, 1));
        // freshPageListener is private, so reflection reads it to check that the bridge reports
        // page loads to this screen's loadListener.
        Field fresh = JZTJSInterface.class.getDeclaredField("freshPageListener");
        fresh.setAccessible(true);
        assertSame(screen.loadListener, fresh.get(bridge));

        screen.filterDialog.findViewById(R.id.close_dialog).performClick();
        assertFalse(screen.filterDialog.isShowing());
        screen.findViewById(R.id.clear_text).performClick();
        ((EditText) screen.findViewById(R.id.search_keyword)).setText("羽绒");
        screen.findViewById(R.id.search_button).performClick();
        // After a search, the title shows the keyword in quotes.
        assertEquals("\"羽绒\"", screen.titleText.getText().toString());
        // No match type has been picked yet, so valType is empty.
        assertEquals("javascript:searchKeyword({\"name\":\"羽绒\",\"valType\":\"\",\"clickOrOrderDay\":\"0\",\"isOrderOrClick\":\"1\"})", lastLoaded(screen.webView));
        // Picking 精确匹配 and running the filter repeats the same keyword search, with valType
        // "exact".
        exact.performClick();
        screen.filterDialog.findViewById(R.id.run_filter).performClick();
        assertEquals("javascript:searchKeyword({\"name\":\"羽绒\",\"valType\":\"exact\",\"clickOrOrderDay\":\"0\",\"isOrderOrClick\":\"1\"})", lastLoaded(screen.webView));
    }

    /** The page opens the unit-name page and, when that says it is done, the opener searches again. */
    private static void renameUnitFrom(Activity opener, UIWebView page) throws Exception {
        CampaignTab.call(() -> {
            // The page asks for the unit-name page, passing a path and the unit's name.
            page.getJsInterface().openUpdateUnitNameWeb("/applite/unit.html?id=2001", "羽绒服");
            return null;
        });
        IntentForResult started = shadowOf(opener).getNextStartedActivityForResult();
        // The opener starts the unit-name page for a result, with request code 1.
        assertEquals(1, started.requestCode);
        UpdateUnitNameActivity unit = Robolectric.buildActivity(UpdateUnitNameActivity.class, started.intent).setup().get();
        UIWebView unitPage = unit.findViewById(R.id.webview_unit_name_update);
        // The unit-name page gets the same portal host and platform suffix as the list screens.
        assertEquals("https://portal.example/applite/unit.html?id=2001&platform=android", lastLoaded(unitPage));
        // Blanking the opener's page means that the URL the callers read afterwards can only come
        // from the search run after the result.
        page.loadUrl("about:blank");
        CampaignTab.call(() -> {
            unitPage.getJsInterface().closeUnitNameWeb();
            return null;
        });
        assertTrue(unit.isFinishing());
        // Closing the unit-name page sets result code 2.
        assertEquals(2, shadowOf(unit).getResultCode());
        // Hands the result back to the opener, which is what makes it search again.
        shadowOf(opener).receiveResult(started.intent, shadowOf(unit).getResultCode(), shadowOf(unit).getResultIntent());
    }

    @Test
    public void afterTheUnitNamePageTheCampaignTabAndTheListScreenSearchAgain() throws Exception {
        MainActivity main = CampaignTab.open("adv_main", "main123");
        renameUnitFrom(main, CampaignTab.page(main));
        // The campaign tab repeats its search with an empty name, clickOrOrderDay "0" and
        // isOrderOrClick "1".
        assertEquals("javascript:searchCampaign({\"name\":\"\",\"clickOrOrderDay\":\"0\",\"isOrderOrClick\":\"1\"})", lastLoaded(CampaignTab.page(main)));

        open(main, "{\"url\":\"/applite/adgroup.html\",\"title\":\"单元\",\"type\":\"2\"}");
        renameUnitFrom(screen, screen.webView);
        // The ad group list repeats a searchAdgroup call that carries no name field.
        assertEquals("javascript:searchAdgroup({\"clickOrOrderDay\":\"0\",\"isOrderOrClick\":\"1\"})", lastLoaded(screen.webView));
    }
}
