/*
 * Tests the message screen's first two pages, taken as MainPagerAdapter items 0 and 1. Opened
 * without a login, each page shows its error layout and hides its list. After logging in, a tap on
 * a page's error layout reloads it into either its letters or its empty view. row reads one list
 * row's title and time through the adapter.
 */
package com.dalvalio.zhun.tong.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.dalvalio.zhun.tong.AppTest;
import com.dalvalio.zhun.tong.MessageActivity;
import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.adapter.MainPagerAdapter;
import com.dalvalio.zhun.tong.ui.UIMyViewPager;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A message page: refused without a login it shows the error, and a tap retries; then the caller's letters, or the empty view. */
public class MessageFragmentTest extends AppTest {

    /**
     * Asks the adapter for the row view instead of reading the ListView's children, then joins
     * title and time with one space.
     */
    private static String row(MessageFragment page, int position) {
        View row = page.listView.getAdapter().getView(position, null, page.listView);
        return ((TextView) row.findViewById(R.id.tv_message_title)).getText() + " " + ((TextView) row.findViewById(R.id.tv_message_time)).getText();
    }

    @Test
    public void aRefusedLoadShowsTheErrorAndATapRetriesIntoTheLettersNewestFirstOrTheEmptyView() throws Exception {
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        MainPagerAdapter pages = (MainPagerAdapter) ((UIMyViewPager) screen.findViewById(R.id.log_viewpager)).getAdapter();
        MessageFragment balance = (MessageFragment) pages.getItem(0);
        MessageFragment budget = (MessageFragment) pages.getItem(1);
        for (MessageFragment page : new MessageFragment[]{balance, budget}) {
            AppTest.waitFor(() -> page.getView().findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, page.listView.getVisibility());
        }

        // Logging in only stores the login; each page stays in its error state until its error
        // layout is tapped.
        AppTest.logIn("adv_sub_jtk", "sub123");
        budget.getView().findViewById(R.id.error_layout).performClick();
        AppTest.waitFor(() -> budget.listView.getVisibility() == View.VISIBLE);
        // The budget page holds two letters, newest first: one from two days ago, then one from
        // nine days ago.
        assertEquals(2, budget.listView.getCount());
        assertEquals("账户日预算即将撞线 " + LocalDate.now().minusDays(2) + " 19:05:41", row(budget, 0));
        assertEquals("账户日预算已撞线 " + LocalDate.now().minusDays(9) + " 12:30:00", row(budget, 1));

        balance.getView().findViewById(R.id.error_layout).performClick();
        // The balance page has no letters: once loading ends, its list is empty and its own empty
        // view is visible.
        AppTest.waitFor(() -> balance.getView().findViewById(R.id.empty_state_view).getVisibility() == View.GONE);
        assertEquals(0, balance.listView.getCount());
        assertEquals(View.VISIBLE, balance.getView().findViewById(R.id.msg_empty_view).getVisibility());
    }
}
