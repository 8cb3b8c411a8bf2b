package com.dalvalio.zhun.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvalio.zhun.tong.adapter.ConsumeExpandListAdapter;
import com.dalvalio.zhun.tong.util.PrefsStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The consumption records: error and empty states, paging by month, the rows, the type filter. */
public class ConsumerRecordActivityTest extends AppTest {

    private ConsumerRecordActivity screen;

    /** Opens the screen and waits for its first page, which the local backend refuses (404). */
    private void open() throws Exception {
        logIn("adv_main", "main123");
        screen = Robolectric.buildActivity(ConsumerRecordActivity.class).setup().get();
        waitFor(() -> shown(R.id.error_layout));
    }

    private boolean shown(int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String errorText() {
        return text(screen.getWindow().getDecorView(), R.id.error_text);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Answers with code, totalSize and records ('' standing for "). */
    private void answer(int code, int total, String records) {
        new ConsumerRecordCallback(screen).onSuccess(("{'success':true,'code':" + code + ",'data':{'totalSize':" + total
                + ",'records':[" + records + "]}}").replace('\'', '"'));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String item(String day, double amount) {
        return "{'days':'" + day + "','amount':" + amount + ",'swiftNumber':'C" + day + "'}";
    }

    @Test
    public void aRefusedOrFailedAnswerOffersARetryAndAnEmptyOneSaysSo() throws Exception {
        open();
        assertEquals("网络请求超时，点击重试", errorText());
        assertFalse(shown(R.id.consumer_record_list));
        // Tapping the message asks again, showing the loading view meanwhile.
        screen.findViewById(R.id.error_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(R.id.loading_view_placeholder) && !shown(R.id.error_layout));
        waitFor(() -> shown(R.id.error_layout));
        answer(1, 0, "");
        assertEquals("暂无消费记录，点击刷新", errorText());
        answer(0, 1, "{'month':'2024-05','items':[" + item("05-20", 12.5) + "]}");
        assertEquals("网络请求超时，点击重试", errorText());
        assertFalse(shown(R.id.consumer_record_list));
    }

    @Test
    public void laterPagesJoinTheirFirstMonthToTheLastShownOne() throws Exception {
        open();
        answer(1, 5, "{'month':'2024-05','items':[" + item("05-20", 12.5) + "," + item("05-03", 820) + "]},"
                + "{'month':'2024-04','items':[" + item("04-28", 300) + "]}");
        assertTrue(shown(R.id.consumer_record_list) && !shown(R.id.loading_view));
        answer(1, 5, "{'month':'2024-04','items':[" + item("04-02", 50) + "]},{'month':'2024-03','items':[" + item("03-30", 7) + "]}");
        assertEquals(3, screen.pageIndex);
        ConsumeExpandListAdapter adapter = (ConsumeExpandListAdapter) screen.expandableList.getExpandableListAdapter();
        assertEquals(3, adapter.getGroupCount());
        assertEquals("C04-02", adapter.getChildItem(1, 1).getSwiftNumber());
        assertTrue(screen.expandableList.isGroupExpanded(2));

        ViewGroup list = screen.expandableList;
        View group = adapter.getGroupView(1, true, null, list);
        assertEquals("04/2024", text(group, R.id.tv_consume_month) + text(group, R.id.tv_consume_year));
        // The first row of a month carries the day label; the last hides its divider.
        View row = adapter.getChildView(0, 0, false, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_consume_day_label).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.v_consume_divider).getVisibility());
        assertEquals("-￥12.5", text(row, R.id.tv_consume_amount));
        row = adapter.getChildView(0, 1, true, row, list);
        assertEquals(View.GONE, row.findViewById(R.id.tv_consume_day_label).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.v_consume_divider).getVisibility());
        assertEquals("-￥820.0", text(row, R.id.tv_consume_amount));

        // On a later page neither "no records" nor a failure hides the list.
        answer(1, 0, "");
        answer(0, 1, "");
        assertTrue(shown(R.id.consumer_record_list));
        assertEquals(3, adapter.getGroupCount());
    }

    @Test
    public void typeFilterStartsOnTheDefaultTypeAndConfirmReloadsFromPageOne() throws Exception {
        PrefsStore.getInstance().putString(RuntimeEnvironment.getApplication(), "user_consumber_type",
                "[{'name':'快车消费','value':2201},{'name':'直投消费','value':2202},{'name':'退款','value':2203}]".replace('\'', '"'));
        open();
        ViewGroup firstRow = screen.filterDialog.findViewById(R.id.type_btn_row_0);
        ViewGroup extraRow = (ViewGroup) ((ViewGroup) screen.filterDialog.findViewById(R.id.type_extra_rows)).getChildAt(0);
        assertEquals("退款", ((TextView) extraRow.getChildAt(0)).getText().toString());
        assertEquals(View.INVISIBLE, extraRow.getChildAt(1).getVisibility());
        assertEquals(2201, screen.selectedTypeButton.getTag());
        firstRow.getChildAt(1).performClick();
        assertEquals(2202, screen.selectedTypeButton.getTag());
        assertEquals(R.drawable.btn_unselect_bg_selector, shadowOf(firstRow.getChildAt(0).getBackground()).getCreatedFromResId());
        // Tapping the chosen type again leaves none chosen (the request then asks for the default type).
        firstRow.getChildAt(1).performClick();
        assertNull(screen.selectedTypeButton);
        extraRow.getChildAt(0).performClick();
        assertEquals(2203, screen.selectedTypeButton.getTag());

        screen.showFilterDialog();
        screen.pageIndex = 3;
        screen.filterDialog.findViewById(R.id.consumer_filter_title_two).performClick();
        assertFalse(screen.filterDialog.isShowing());
        assertEquals(1, screen.pageIndex);
        assertEquals(0, screen.consumeRecords.getRecords().size());
    }
}
