package com.dalvalio.zhun.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.weltetia.jdma.JDMaInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Balance allocation: the account screen and its transfer-in/out screen. */
public class TransferTest extends AppTest {

    /** The account query's answer: total, and the shown sub-account (channel 4). */
    private static final String ACCOUNTS = "{\"success\":true,\"data\":{\"availableAmount\":%s,\"subAccountList\":[],"
            + "\"masterVO\":{\"pin\":\"adv_main\",\"strAvaliableAmount\":\"%s\",\"channel\":4,\"availableAmount\":%s}}}";

    private static int shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The transfer screen as the account screen opens it, limit 100. */
    private static TransferResultActivity transferScreen(int channel, int direction) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TransferResultActivity.start(host, "adv_main", channel, 100, direction);
        return Robolectric.buildActivity(TransferResultActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
    }

    private static void submit(TransferResultActivity screen, String amount) {
        ((EditText) screen.findViewById(R.id.et_transfer_in_out_amount)).setText(amount);
        screen.findViewById(R.id.btn_submit_transfer_in_out).performClick();
    }

    private static boolean resultShown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView header = dialog.findViewById(R.id.tv_header);
            if (header != null && text.equals(header.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private static void assertOpened(TransferActivity screen, double limit, int direction) {
        IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);
        assertEquals("adv_main", started.intent.getStringExtra("pin"));
        assertEquals(4, started.intent.getIntExtra("channel", -1));
        assertEquals(limit, started.intent.getDoubleExtra("maxAvaliable", -1), 0);
        assertEquals(direction, started.intent.getIntExtra("into_out", -1));
    }

    @Test
    public void theAccountScreenRetriesAndLimitsTransferInByTheTotalAndOutByTheAccount() throws Exception {
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class).setup().get();
        // The local backend lacks the account query: retry; only a changed balance asks again.
        waitFor(() -> shown(screen, R.id.ll_account_transfer_container) == View.VISIBLE);
        assertEquals(View.GONE, shown(screen, R.id.ll_account_in_out_container));
        screen.onActivityResult(1000, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, shown(screen, R.id.ll_account_transfer_container));
        screen.onActivityResult(1000, Activity.RESULT_OK, null);
        assertEquals(View.GONE, shown(screen, R.id.ll_account_transfer_container));
        waitFor(() -> shown(screen, R.id.ll_account_transfer_container) == View.VISIBLE);
        screen.findViewById(R.id.ll_account_transfer_container).performClick();
        // The retry's answer, given before the looper runs (the refusal comes at the end).
        new TransferAccountCallback(screen).onSuccess(String.format(ACCOUNTS, 0, "0.00", 0));
        assertEquals("￥ 0.00", text(screen, R.id.tv_total_account_amount));
        assertEquals(View.VISIBLE, shown(screen, R.id.ll_account_in_out_container));
        assertEquals(View.GONE, shown(screen, R.id.ll_account_empty_container));
        screen.findViewById(R.id.tv_item_sub_account_transfer_in).performClick();
        assertEquals("总分配余额不足", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.tv_item_sub_account_transfer_out).performClick();
        assertEquals("无余额可转出", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        new TransferAccountCallback(screen).onSuccess(String.format(ACCOUNTS, 500, "120.50", 120.5));
        assertEquals("￥ 500.00", text(screen, R.id.tv_total_account_amount));
        assertEquals("￥ 120.50", text(screen, R.id.tv_item_sub_account_amount));
        screen.findViewById(R.id.tv_item_sub_account_transfer_in).performClick();
        assertOpened(screen, 500, 1);
        screen.findViewById(R.id.tv_item_sub_account_transfer_out).performClick();
        assertOpened(screen, 120.5, 2);

        // Without a sub-account list there is nothing to allocate.
        new TransferAccountCallback(screen).onSuccess("{\"success\":true,\"data\":{\"availableAmount\":10}}");
        assertEquals(View.GONE, shown(screen, R.id.ll_account_info_container));
        assertEquals(View.VISIBLE, shown(screen, R.id.ll_account_empty_container));
        waitFor(() -> shown(screen, R.id.ll_account_transfer_container) == View.VISIBLE);
    }

    @Test
    public void onlyAnAmountAboveZeroAndWithinTheLimitIsSent() {
        TransferResultActivity in = transferScreen(0, 1);
        assertEquals("可转入金额 : 100.00", text(in, R.id.tv_transfer_in_out_balance));
        View clear = in.findViewById(R.id.iv_account_transfer_clear);
        assertEquals(View.INVISIBLE, clear.getVisibility());
        submit(in, "100.01");
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertEquals("您最多可转入:100.00", ShadowToast.getTextOfLatestToast());
        submit(in, "0");
        assertEquals("请输入合法的数字", ShadowToast.getTextOfLatestToast());
        submit(in, ".");
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("请输入合法的数字", ShadowToast.getTextOfLatestToast());
        clear.performClick();
        assertEquals("", text(in, R.id.et_transfer_in_out_amount));
        assertEquals(View.INVISIBLE, clear.getVisibility());
        in.findViewById(R.id.btn_submit_transfer_in_out).performClick();
        assertEquals(3, ShadowToast.shownToastCount());
        assertFalse(in.progressDialog.isShowing());

        TransferResultActivity out = transferScreen(0, 2);
        assertEquals("可转出金额 : 100.00", text(out, R.id.tv_transfer_in_out_balance));
        submit(out, "100.01");
        assertEquals("您最多可转出:100.00", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyChannelsZeroAndFourHaveATransferEndpoint() throws Exception {
        TransferResultActivity other = transferScreen(2, 1);
        submit(other, "50");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(resultShown(" url is empty:1000"));
        assertFalse(other.progressDialog.isShowing());
        assertTrue(JDMaInterface.clickData.stream().anyMatch(e -> "JZTAPP_2017070613|61".equals(e.event_id)));

        for (int channel = 0; channel <= 4; channel += 4) {
            ShadowDialog.reset();
            TransferResultActivity screen = transferScreen(channel, 1 + channel / 4);
            submit(screen, "100");
            assertTrue(screen.progressDialog.isShowing());
            // It reaches the local backend, which lacks the transfer endpoints.
            waitFor(() -> resultShown(" resCode error:404"));
            waitFor(() -> resultShown("转帐失败"));
            assertFalse(screen.progressDialog.isShowing());
        }
    }

    @Test
    public void onlyACompletedTransferMakesTheAccountScreenReload() {
        TransferResultActivity screen = transferScreen(0, 1);
        // The transfer endpoint's answers (the local backend lacks it).
        new TransferResultCallback(screen, 30).onSuccess("{\"success\":false,\"msg\":\"余额不足\"}");
        assertTrue(resultShown("余额不足"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_transfer_done).performClick();
        assertFalse(screen.isFinishing());
        new TransferResultCallback(screen, 30).onSuccess("{\"success\":true,\"msg\":\"转账成功\"}");
        assertEquals("可转入金额:70.00", text(screen, R.id.tv_transfer_in_out_balance));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("转账成功", ((TextView) done.findViewById(R.id.tv_header)).getText().toString());
        done.findViewById(R.id.tv_transfer_done).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        TransferResultActivity untouched = transferScreen(0, 2);
        untouched.findViewById(R.id.layout_header).performClick();
        assertTrue(untouched.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(untouched).getResultCode());
    }
}
