/*
 * Walks the consumption-record screen as a user reaches it from the mine tab: opening it, paging
 * by pulls, the pin and type filter dialog, the empty and failed states, and the grouping of
 * records by month. Helpers log in, tap through to the screen and store it in the screen field,
 * which every other helper reads, so openRecords must run before any of them. Most tests wait on
 * the seeded backend. The last one feeds hand-built JSON straight into ConsumerRecordCallback so
 * that it controls each page's contents exactly. expireSession makes the next request fail without
 * touching the network code.
 */
package com.dalvalio.zhun.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dalvalio.zhun.tong.adapter.ConsumeExpandListAdapter;
import com.dalvalio.zhun.tong.expandable.PullToRefreshBaseTest;
import com.dalvalio.zhun.tong.expandable.PullToRefreshExpandableListView;
import com.dalvalio.zhun.tong.util.PrefsStore;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The consumption records, opened from the mine tab, against the local backend's seeded records. */
public class ConsumerRecordActivityTest extends AppTest {

    /**
     * Replaced by each openRecords call; a test that reopens the screen, as the first and fourth
     * do, sees only the new one afterwards.
     */
    private ConsumerRecordActivity screen;

    /** Logs in and shows the mine tab. */
    private static MainActivity mineTab(String pin, String password) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn(pin, password)).setup().get();
        // tab_2 is the mine tab; idling lets the switch finish before openRecords taps its entry.
        main.findViewById(R.id.tab_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the consumption records entry of the mine tab and opens the screen it starts. */
    private void openRecords(MainActivity main) {
        main.findViewById(R.id.about_menu).performClick();
        // Under Robolectric the tap only records a start intent; building the activity from that
        // intent is what opens the screen.
        screen = Robolectric.buildActivity(ConsumerRecordActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Opens the screen as the main account and waits for the first page, the pins and the types. */
    private void openAsMainAccount() throws Exception {
        openRecords(mineTab("adv_main", "main123"));
        // The list and both selected buttons are each set asynchronously, so all three conditions
        // are polled together.
        waitFor(() -> shown(R.id.consumer_record_list) && screen.selectedPinButton != null && screen.selectedTypeButton != null);
    }

    /** The session runs out: the app keeps the pin but sends no login cookie any more. */
    private static void expireSession() {
        // commit writes synchronously, so the very next request the screen makes already finds the
        // session run out.
        RuntimeEnvironment.getApplication().getSharedPreferences("wjlogin_sdk_session", Context.MODE_PRIVATE)
                .edit().putLong("a2_expires", 1).commit();
    }

    private boolean shown(int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String errorText() {
        // Looks the view up from the window's decor view, the root of everything the activity
        // shows.
        return text(screen.getWindow().getDecorView(), R.id.error_text);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private ConsumeExpandListAdapter adapter() {
        // Casts the list view's current adapter on each call, so a screen reopened later is read
        // fresh.
        return (ConsumeExpandListAdapter) screen.expandableList.getExpandableListAdapter();
    }

    /** The serial numbers of the records shown, month after month. */
    private List<String> shownRecords() {
        List<String> numbers = new ArrayList<>();
        // Reads groups in adapter order and children in order within each group, so the result
        // matches the list from top to bottom.
        for (int group = 0; group < adapter().getGroupCount(); group++) {
            for (int child = 0; child < adapter().getChildrenCount(group); child++) {
                numbers.add(adapter().getChildItem(group, child).getSwiftNumber());
            }
        }
        return numbers;
    }

    /** Opens the filter, taps the given buttons and applies the filter. */
    private void applyFilter(View... buttons) {
        // Tapping consumer_record_back shows screen.filterDialog, which the following taps act on.
        screen.findViewById(R.id.consumer_record_back).performClick();
        for (View button : buttons) {
            button.performClick();
        }
        // consumer_filter_title_two applies the choice and closes the dialog;
        // consumer_filter_title_one, used in a test below, closes it without applying.
        screen.filterDialog.findViewById(R.id.consumer_filter_title_two).performClick();
        assertFalse(screen.filterDialog.isShowing());
    }

    private View filterButton(int row, int index) {
        // The buttons sit as children of a row view, so index counts within that one row.
        return ((ViewGroup) screen.filterDialog.findViewById(row)).getChildAt(index);
    }

    /** A pull of the record list past the refresh threshold: down (1) or up (-1); true when it started a refresh. */
    private boolean pull(int direction) {
        PullToRefreshExpandableListView list = screen.recordList;
        if (direction < 0) {
            // For an upward pull, the list is first moved to its last item, where pulling up
            // applies.
            screen.expandableList.setSelection(screen.expandableList.getCount() - 1);
        }
        // Lets the list lay itself out at its new place first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Drags 120 dp plus 10 px, which is past the threshold: at density 2.0 that is 250 px, and
        // the sign comes from direction, so a pull up is -250.
        PullToRefreshBaseTest.drag(list, direction * (120 * screen.getResources().getDisplayMetrics().density + 10));
        // Read right after the drag, before any answer could stop the refresh.
        return list.isRefreshing();
    }

    @Test
    public void theFirstPageShowsByMonthWithThePinsAndTypesAndASubAccountSeesItsOwn() throws Exception {
        openAsMainAccount();
        // The loading view is gone and the list is shown, so the first page has replaced the
        // placeholder.
        assertFalse(shown(R.id.loading_view));
        assertEquals(10, shownRecords().size());
        assertEquals("C1001", shownRecords().get(0));
        // Yesterday in ISO yyyy-MM-dd form, which the substrings below cut up.
        String yesterday = LocalDate.now().minusDays(1).toString();
        ExpandableListView list = screen.expandableList;
        View group = adapter().getGroupView(0, true, null, list);
        // The group header reads MM/ and then yyyy: substring(5, 7) is yesterday's month and
        // substring(0, 4) its year.
        assertEquals(yesterday.substring(5, 7) + "/" + yesterday.substring(0, 4), text(group, R.id.tv_consume_month) + text(group, R.id.tv_consume_year));
        View row = adapter().getChildView(0, 0, false, null, list);
        // substring(5) drops the year, leaving MM-dd as the row's day text ahead of the time.
        assertEquals("快车 -￥1650.4 计划 ID: 101 投放日期: " + yesterday + " 流水单号: C1001 " + yesterday.substring(5) + " 02:10:00",
                String.join(" ", text(row, R.id.tv_consume_channel), text(row, R.id.tv_consume_amount), text(row, R.id.tv_consume_plan_id),
                        text(row, R.id.tv_consume_show_date), text(row, R.id.tv_consume_swift_number), text(row, R.id.tv_consume_days),
                        text(row, R.id.tv_consume_time)));
        // Every month group starts expanded, not only the first one.
        for (int i = 0; i < adapter().getGroupCount(); i++) {
            assertTrue(list.isGroupExpanded(i));
        }
        assertEquals("adv_main", screen.selectedPinButton.getTag());
        // The default type's tag is the integer 2201, compared as a boxed int.
        assertEquals(2201, screen.selectedTypeButton.getTag());
        // The fetched type list is also kept in PrefsStore and includes the label of the second
        // type button.
        assertTrue(PrefsStore.getInstance().getString(screen, "user_consumber_type").contains("直投消费"));

        // Reopening as a sub account replaces screen; the pin condition is left out of the wait
        // here.
        openRecords(mineTab("adv_sub_a", "sub123"));
        waitFor(() -> shown(R.id.consumer_record_list) && screen.selectedTypeButton != null);
        assertEquals(Collections.singletonList("C2001"), shownRecords());
        // pin_panel stays gone for a sub account, so the filter offers no pin choice.
        assertEquals(View.GONE, screen.filterDialog.findViewById(R.id.pin_panel).getVisibility());
    }

    @Test
    public void pullingDownReloadsPageOnePullingUpAddsTheNextIntoItsMonthAndTheSpinnerAlwaysStops() throws Exception {
        openAsMainAccount();
        assertTrue(pull(1));
        waitFor(() -> !screen.recordList.isRefreshing());
        assertEquals(10, shownRecords().size());
        // After page one has loaded again, pageIndex names the page that a pull up will fetch
        // next.
        assertEquals(2, screen.pageIndex);

        assertTrue(pull(-1));
        waitFor(() -> !screen.recordList.isRefreshing());
        List<String> records = shownRecords();
        // The second page adds four records to the first ten.
        assertEquals(14, records.size());
        assertEquals("C1016", records.get(13));
        // Each month stands once: a month the two pages share is one group.
        for (int i = 1; i < adapter().getGroupCount(); i++) {
            // compareTo > 0 rather than >= 0: months must fall strictly, so two neighbouring
            // groups with the same month would fail.
            assertTrue(adapter().getGroupItem(i - 1).getMonth().compareTo(adapter().getGroupItem(i).getMonth()) > 0);
        }

        // A later page that is refused leaves the list as it is and stops the spinner too.
        expireSession();
        // The pull itself still starts a refresh; only the request it makes is refused.
        assertTrue(pull(-1));
        waitFor(() -> !screen.recordList.isRefreshing());
        assertTrue(shown(R.id.consumer_record_list));
        // Compared with the list saved before the refused pull: no record is added, dropped or
        // reordered.
        assertEquals(records, shownRecords());
    }

    @Test
    public void theFilterOffersThePinsAndTypesAndAppliesTheChosenOnes() throws Exception {
        openAsMainAccount();
        screen.findViewById(R.id.consumer_record_back).performClick();
        Dialog filter = screen.filterDialog;
        // The dialog shows as soon as the button is tapped, with no wait.
        assertTrue(filter.isShowing());
        assertEquals("主账户", ((TextView) filterButton(R.id.pin_btn_row_0, 0)).getText().toString());
        assertEquals("普通子账户", ((TextView) filterButton(R.id.pin_btn_row_0, 1)).getText().toString());
        // The third pin waits behind "more", alone in its row.
        View extraPins = filter.findViewById(R.id.pin_extra_rows);
        // Only two pins fit the first row; any further pins sit in pin_extra_rows, hidden until
        // more is tapped.
        assertEquals(View.GONE, extraPins.getVisibility());
        filter.findViewById(R.id.pin_more_button).performClick();
        assertEquals(View.VISIBLE, extraPins.getVisibility());
        ViewGroup extraRow = (ViewGroup) ((ViewGroup) extraPins).getChildAt(0);
        assertEquals("快车子账户", ((TextView) extraRow.getChildAt(0)).getText().toString());
        // The empty second slot beside the lone pin is INVISIBLE, which keeps its space, rather
        // than GONE.
        assertEquals(View.INVISIBLE, extraRow.getChildAt(1).getVisibility());
        assertEquals("直投消费", ((TextView) filterButton(R.id.type_btn_row_0, 1)).getText().toString());
        // consumer_filter_title_one dismisses the dialog without applying anything.
        filter.findViewById(R.id.consumer_filter_title_one).performClick();
        assertFalse(filter.isShowing());

        applyFilter(filterButton(R.id.pin_btn_row_0, 1));
        // Applying resets pageIndex to 1 before any answer arrives, so paging restarts from the
        // first page.
        assertEquals(1, screen.pageIndex);
        waitFor(() -> shownRecords().equals(Collections.singletonList("C2001")));
        // Two taps in one apply: back to the first pin, then the second type.
        applyFilter(filterButton(R.id.pin_btn_row_0, 0), filterButton(R.id.type_btn_row_0, 1));
        waitFor(() -> shownRecords().equals(Collections.singletonList("C1003")));
        // Tapping the chosen type again leaves none chosen: the default type is asked for.
        applyFilter(filterButton(R.id.type_btn_row_0, 1));
        assertNull(screen.selectedTypeButton);
        // With no type chosen, the full first page of ten comes back.
        waitFor(() -> shownRecords().size() == 10);
    }

    @Test
    public void noRecordsSaySoAFailedLoadOffersARetryAndBackCloses() throws Exception {
        openAsMainAccount();
        // Tapping more first makes the third pin's button reachable; that pin has no records.
        applyFilter(screen.filterDialog.findViewById(R.id.pin_more_button),
                ((ViewGroup) ((ViewGroup) screen.filterDialog.findViewById(R.id.pin_extra_rows)).getChildAt(0)).getChildAt(0));
        waitFor(() -> shown(R.id.error_layout));
        // The empty message, with its tap-to-refresh prompt, replaces the list.
        assertEquals("暂无消费记录，点击刷新", errorText());
        assertFalse(shown(R.id.consumer_record_list));

        MainActivity main = mineTab("adv_main", "main123");
        // Expiring the session before openRecords makes the very first page fail.
        expireSession();
        openRecords(main);
        waitFor(() -> shown(R.id.error_layout));
        // A refused first page shows the failure text, not the empty text.
        assertEquals("网络请求超时，点击重试", errorText());
        assertFalse(shown(R.id.consumer_record_list));
        // Once logged in again, tapping the message loads the records, showing the loading view meanwhile.
        logIn("adv_main", "main123");
        screen.findViewById(R.id.error_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Right after the tap, before any answer, the loading placeholder has replaced the error
        // layout.
        assertTrue(shown(R.id.loading_view_placeholder) && !shown(R.id.error_layout));
        waitFor(() -> shown(R.id.consumer_record_list));
        assertEquals(10, shownRecords().size());

        screen.findViewById(R.id.consumer_record_back_layout).performClick();
        // The back layout finishes the screen.
        assertTrue(screen.isFinishing());
    }

    /** Answers with code, totalSize and records ('' standing for "). */
    private void answer(int code, int total, String records) {
        // Calls the callback directly, bypassing the network, so the test sets every field of the
        // page; answer(1, 0, "") sends
        // {"success":true,"code":1,"data":{"totalSize":0,"records":[]}}.
        new ConsumerRecordCallback(screen).onSuccess(("{'success':true,'code':" + code + ",'data':{'totalSize':" + total
                + ",'records':[" + records + "]}}").replace('\'', '"'));
        // Idles the main looper so the callback's screen updates have run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String item(String day, double amount) {
        // The day doubles as the serial number: item("05-20", 12.5) gets swiftNumber C05-20.
        return "{'days':'" + day + "','amount':" + amount + ",'swiftNumber':'C" + day + "'}";
    }

    @Test
    public void laterPagesJoinTheirFirstMonthToTheLastShownOne() throws Exception {
        // The first page is refused (the session ran out); the answers below stand for later ones.
        MainActivity main = mineTab("adv_main", "main123");
        // The refused first page leaves the screen in its failed state with no records, ready for
        // the hand-made answers.
        expireSession();
        openRecords(main);
        waitFor(() -> shown(R.id.error_layout));
        answer(1, 5, "{'month':'2024-05','items':[" + item("05-20", 12.5) + "," + item("05-03", 820) + "]},"
                + "{'month':'2024-04','items':[" + item("04-28", 300) + "]}");
        // A successful answer on the failed screen brings the list back and removes the loading
        // view.
        assertTrue(shown(R.id.consumer_record_list) && !shown(R.id.loading_view));
        // This answer opens with the month the last group already holds, so its first item joins
        // that group instead of starting a new one.
        answer(1, 5, "{'month':'2024-04','items':[" + item("04-02", 50) + "]},{'month':'2024-03','items':[" + item("03-30", 7) + "]}");
        // Each successful answer advances pageIndex, which now reads 3 after two of them.
        assertEquals(3, screen.pageIndex);
        // Three groups: the two months of the first answer plus the one new month; the shared
        // month is not repeated.
        assertEquals(3, adapter().getGroupCount());
        // Group 1, child 1: the joined record comes after the record already shown in that month.
        assertEquals("C04-02", adapter().getChildItem(1, 1).getSwiftNumber());
        // A group added by a later page is expanded as well.
        assertTrue(screen.expandableList.isGroupExpanded(2));

        // The first row of a month carries the day label; the last hides its divider.
        ViewGroup list = screen.expandableList;
        // A null convertView makes the adapter inflate a fresh row.
        View row = adapter().getChildView(0, 0, false, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_consume_day_label).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.v_consume_divider).getVisibility());
        // Passing the first row as convertView checks that binding a later, last child resets the
        // label and divider instead of keeping the first row's state.
        row = adapter().getChildView(0, 1, true, row, list);
        assertEquals(View.GONE, row.findViewById(R.id.tv_consume_day_label).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.v_consume_divider).getVisibility());
        // 820 is sent as a JSON number and shows with a trailing .0.
        assertEquals("-￥820.0", text(row, R.id.tv_consume_amount));

        // On a later page neither "no records" nor a failure hides the list.
        answer(1, 0, "");
        answer(0, 1, "");
        assertTrue(shown(R.id.consumer_record_list));
        // Still three groups: neither answer removed anything.
        assertEquals(3, adapter().getGroupCount());
    }
}
