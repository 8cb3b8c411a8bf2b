package com.dalvalio.zhun.tong.expandable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.TextView;

import com.dalvalio.zhun.tong.AppTest;
import com.dalvalio.zhun.tong.MainActivity;
import com.dalvalio.zhun.tong.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Pull-to-refresh on the home page: the pull it takes, the refresh it starts, and its end. */
public class PullToRefreshBaseTest extends AppTest {

    /** Drags a finger down by the given distance (px; up when negative) and lifts it. */
    public static void drag(PullToRefreshBase<?> view, float distance) {
        float[] ys = {100, 100 + Math.signum(distance) * 20, 100 + distance, 100 + distance};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, actions[i], 50, ys[i], 0));
        }
    }

    @Test
    public void aPullPastTheThresholdRefreshesTheBalanceAndTheHeaderClosesAfterwards() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppTest.logIn("adv_main", "main123")).setup().get();
        PullToRefreshScrollView pull = main.findViewById(R.id.summary_pull_refresh_scrollview);
        TextView balance = main.findViewById(R.id.header_text);
        TextView impressions = main.findViewById(R.id.chart_view_figure_imp_text);
        AppTest.waitFor(() -> balance.getText().toString().equals("￥ 12580.50") && !impressions.getText().toString().equals("--"));
        balance.setText("");
        impressions.setText("--");
        // The header opens by half the finger's travel and must open 60 dp to refresh.
        int threshold = (int) (60 * main.getResources().getDisplayMetrics().density);
        drag(pull, 2 * threshold - 10);
        assertFalse(pull.isRefreshing());
        assertEquals(0, pull.getHeaderLayout().getLayoutParams().height);

        drag(pull, 2 * threshold + 10);
        assertTrue(pull.isRefreshing());
        assertEquals(threshold, pull.getHeaderLayout().getLayoutParams().height);
        assertEquals("正在加载…", ((TextView) pull.getHeaderLayout().getChildAt(2)).getText().toString());
        // The refresh asks for the report and the balance again; the first answer ends it.
        AppTest.waitFor(() -> !pull.isRefreshing());
        assertEquals(0, pull.getHeaderLayout().getLayoutParams().height);
        AppTest.waitFor(() -> balance.getText().toString().equals("￥ 12580.50") && !impressions.getText().toString().equals("--"));
    }
}
