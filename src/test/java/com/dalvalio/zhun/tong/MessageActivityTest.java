/*
 * Builds the home screen from a login intent, taps its message icon, and drives the message screen
 * that results. The message screen has a two-page pager, tab labels coloured by the page shown,
 * and a list adapter on each page. The tests wait on the app's AsyncTask requests and the main
 * looper before they check the home screen's unread dot. A push intent with a target extra is also
 * checked to open the second page directly.
 */
package com.dalvalio.zhun.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvalio.zhun.tong.adapter.MainPagerAdapter;
import com.dalvalio.zhun.tong.bean.SystemInnerLetterParam;
import com.dalvalio.zhun.tong.ui.UIMyViewPager;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The message centre as the home page opens it, and as a push notification does, with the home unread dot. Each
 * account's letters count as read once listed, so the test that needs unread letters has an account that no other
 * test lists the letters of.
 */
public class MessageActivityTest extends AppTest {

    private static MainActivity home(Intent start) {
        // Each call builds a new home activity from the same login intent, which is how a second
        // home screen is checked for the dot.
        return Robolectric.buildActivity(MainActivity.class, start).setup().get();
    }

    private static View dot(MainActivity home) {
        return home.findViewById(R.id.icon_view);
    }

    /** Taps the home message icon and opens the screen the app starts. */
    private static MessageActivity openMessages(MainActivity home) {
        home.findViewById(R.id.message_layout).performClick();
        // Builds the message screen from the intent that the home screen started when its icon was
        // tapped.
        return Robolectric.buildActivity(MessageActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static ListView list(MessageActivity screen, int page) {
        UIMyViewPager pager = screen.findViewById(R.id.log_viewpager);
        // Each pager page is a fragment from MainPagerAdapter, and its view holds that page's
        // list.
        return ((MainPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.msg_list_view);
    }

    /** Asserts the shown page and the highlighted tab. */
    private static void assertPage(MessageActivity screen, int page) {
        assertEquals(page, ((UIMyViewPager) screen.findViewById(R.id.log_viewpager)).getCurrentItem());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.sub_tabs)).getChildAt(0);
        for (int i = 0; i < 2; i++) {
            // Two tabs: the one for the page shown uses ff666666 and the other uses ff8f8f8f.
            int colour = screen.getResources().getColor(i == page ? R.color.gf_color_ff666666 : R.color.gf_color_ff8f8f8f);
            assertEquals(colour, ((TextView) tabs.getChildAt(i)).getCurrentTextColor());
        }
    }

    /** Waits until the requests already sent (one after another, as AsyncTasks run) are answered and handled. */
    private static void waitForRequests() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this countDown runs only after
        // every task queued before it. Idling the main looper afterwards runs the results those
        // tasks posted.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        waitFor(() -> done.getCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHomeDotShowsUnreadLettersUntilTheyAreListed() throws Exception {
        Intent start = logIn("adv_sub_a", "sub123");
        MainActivity first = home(start);
        // The dot appears once the unread-letter answer arrives for this account.
        waitFor(() -> dot(first).getVisibility() == View.VISIBLE);
        MessageActivity messages = openMessages(first);
        // Once both pages have adapters, both lists have loaded, and loading is what marks the
        // letters read.
        waitFor(() -> list(messages, 0).getAdapter() != null && list(messages, 1).getAdapter() != null);
        MainActivity again = home(start);
        waitForRequests();
        // A fresh home screen for the same login no longer shows the dot.
        assertEquals(View.INVISIBLE, dot(again).getVisibility());
    }

    @Test
    public void theHomeIconOpensTheBalancePageAndATabOrASwipeChangesIt() throws Exception {
        MainActivity main = home(logIn("adv_main", "main123"));
        waitForRequests();
        dot(main).setVisibility(View.VISIBLE); // as unread letters show it: other tests of this run may have read them
        MessageActivity messages = openMessages(main);
        // Opening the message centre hides the home dot straight away.
        assertEquals(View.INVISIBLE, dot(main).getVisibility());
        assertPage(messages, 0);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) messages.findViewById(R.id.sub_tabs)).getChildAt(0);
        assertEquals("余额不足提醒 预算撞线提醒", ((TextView) tabs.getChildAt(0)).getText() + " " + ((TextView) tabs.getChildAt(1)).getText());
        waitFor(() -> list(messages, 0).getAdapter() != null);
        // The balance page lists the low-balance letter first.
        assertEquals("账户余额不足，请及时充值", ((SystemInnerLetterParam) list(messages, 0).getAdapter().getItem(0)).getSubject());

        tabs.getChildAt(1).performClick();
        assertPage(messages, 1);
        View pager = messages.findViewById(R.id.log_viewpager);
        // Six moves drag rightward from x=20 to x=300 over 60 ms at mid height. A rightward swipe
        // takes the pager from page 1 back to page 0.
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        float[] xs = {20, 80, 140, 200, 260, 300};
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        for (int i = 1; i < xs.length; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, xs[i], y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
        assertPage(messages, 0);
    }

    @Test
    public void aPushOpensTheBudgetPageAndBackClosesIt() {
        // A push intent with target 3 opens the budget page, page 1, without a home screen.
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class,
                new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("target", 3)).setup().get();
        assertPage(messages, 1);
        messages.findViewById(R.id.top_left_button_layout).performClick();
        assertTrue(messages.isFinishing());
    }
}
