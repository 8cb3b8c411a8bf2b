package com.dalvalio.zhun.tong;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The sub-account rows of the transfer screen (AccountVOAdapter), filled from the account query. */
public class TransferAccountListTest extends AppTest {

    @Test
    public void rowsNameTheKuaicheAccountAndOnlyTheLastHasNoDivider() throws Exception {
        logIn("adv_main", "main123");
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_transfer_away);
        // The main account's sub-accounts from the local backend: adv_sub_a (channel 0), then adv_sub_jtk (channel 4).
        waitFor(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        View row = adapter.getView(0, null, list);
        assertEquals("adv_sub_a", ((TextView) row.findViewById(R.id.tv_sub_account_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_sub_account_divider).getVisibility());
        // A recycled row follows its new position.
        row = adapter.getView(1, row, list);
        assertEquals("快车子账户", ((TextView) row.findViewById(R.id.tv_sub_account_name)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tv_sub_account_divider).getVisibility());
        assertEquals(View.VISIBLE, adapter.getView(0, row, list).findViewById(R.id.tv_sub_account_divider).getVisibility());
    }
}
