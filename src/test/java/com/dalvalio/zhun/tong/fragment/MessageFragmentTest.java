package com.dalvalio.zhun.tong.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.dalvalio.zhun.tong.AppTest;
import com.dalvalio.zhun.tong.MessageActivity;
import com.dalvalio.zhun.tong.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A message tab: a refused list shows the error layout; a list answer fills the rows (MessageAdapter). */
public class MessageFragmentTest extends AppTest {

    @Test
    public void aRefusedListShowsTheErrorAndAnAnswerFillsTheRows() throws Exception {
        AppTest.logIn("adv_main", "main123");
        MessageFragment tab = AppTest.fragment(Robolectric.buildActivity(MessageActivity.class).setup().get(), MessageFragment.class);
        AppTest.waitFor(() -> tab.getView().findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.listView.getVisibility());
        new MessageResponseCallback(tab).onSuccess("{\"success\":true,\"data\":{\"datas\":[{\"subject\":\"余额不足\",\"createdTime\":\"05-20\"},"
                + "{\"subject\":\"预算撞线\",\"createdTime\":\"05-19 21:45\"}]}}");
        assertEquals(View.VISIBLE, tab.listView.getVisibility());
        View row = tab.listView.getAdapter().getView(1, null, tab.listView);
        assertEquals("预算撞线 05-19 21:45", ((TextView) row.findViewById(R.id.tv_message_title)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_message_time)).getText());
    }
}
