package com.dalvalio.zhun.tong;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The sub-account rows of the transfer screen (AccountVOAdapter), filled from the account answer. */
public class TransferAccountListTest extends AppTest {

    @Test
    public void rowsNameTheKuaicheAccountAndOnlyTheLastHasNoDivider() throws Exception {
        logIn("adv_main", "main123");
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class).setup().get();
        // The local backend refuses the account info: the screen falls back to its transfer state.
        waitFor(() -> screen.findViewById(R.id.ll_account_transfer_container).getVisibility() == View.VISIBLE);
        new TransferAccountCallback(screen).onSuccess("{\"success\":true,\"data\":{\"availableAmount\":16640.75,\"subAccountList\":["
                + "{\"pin\":\"adv_sub_a\",\"channel\":0,\"strAvaliableAmount\":\"3200.00\"},"
                + "{\"pin\":\"adv_sub_jtk\",\"displayName\":\"快车子账户\",\"channel\":4,\"strAvaliableAmount\":\"860.25\"}]}}");
        ListView list = screen.findViewById(R.id.lv_transfer_away);
        ListAdapter adapter = list.getAdapter();
        View row = adapter.getView(0, null, list);
        assertEquals("adv_sub_a ￥ 3200.00", ((TextView) row.findViewById(R.id.tv_sub_account_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_sub_account_amount)).getText());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_sub_account_divider).getVisibility());
        // A recycled row follows its new position.
        row = adapter.getView(1, row, list);
        assertEquals("快车子账户", ((TextView) row.findViewById(R.id.tv_sub_account_name)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tv_sub_account_divider).getVisibility());
        assertEquals(View.VISIBLE, adapter.getView(0, row, list).findViewById(R.id.tv_sub_account_divider).getVisibility());
    }
}
