/*
 * Drives the account screen and its transfer screen through Robolectric against the local backend,
 * checking what they show, the extras each tap passes on, and how transfers change the pool and
 * balances. The helpers chain in order: mineTab logs in and selects the mine tab, openTransfers
 * builds the account screen from the intent the tab's entry records, open, submit and close walk
 * one transfer screen through its result dialog and hand its result back, and transfer waits for
 * the reloaded pool. Expected amounts are derived from values read off the screen at the start of
 * each test.
 */
package com.dalvalio.zhun.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvalio.zhun.tong.util.LoginManager;
import com.weltetia.jdma.JDMaInterface;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Balance allocation from the mine tab: the account screen (pool, main account, sub-accounts) and its transfer-in/out
 * screen, against the local backend. The backend keeps its state for the whole run, so amounts are read off the
 * screen, and each test that moves money moves it back.
 */
public class TransferTest extends AppTest {

    /**
     * Returns a View visibility constant, so tests compare it with View.VISIBLE or View.GONE,
     * often polled through waitFor while a query is still running.
     */
    private static int shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** An amount as the screens show it ("￥ 12.50"). */
    private static double amount(String shown) {
        // Drops the first two characters, the currency sign and its space, so "￥ 12.50" parses as
        // 12.5; a text without that prefix would fail to parse.
        return Double.parseDouble(shown.substring(2));
    }

    private static String yuan(double amount) {
        // Locale.ROOT keeps the decimal separator a dot whatever the default locale; 12.5 becomes
        // "12.50", the form the "￥ " + yuan(...) comparisons expect.
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    /** Logs in as the main account and goes to the mine tab. */
    private static MainActivity mineTab() throws Exception {
        // logIn returns the intent that starts the main screen; after the tab click, idling the
        // main looper runs the tab's posted work before callers read its views.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("adv_main", "main123")).setup().get();
        main.findViewById(R.id.tab_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the mine tab's transfer entry and opens the screen it starts. */
    private static TransferActivity openTransfers(MainActivity main) {
        main.findViewById(R.id.mine_admin).performClick();
        // The click only records the started intent in the shadow, so the account screen is built
        // from that intent here rather than launched.
        return Robolectric.buildActivity(TransferActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static TransferActivity loadedTransfers() throws Exception {
        TransferActivity screen = openTransfers(mineTab());
        // At least one laid-out row means the account query has answered; row() searches attached
        // children, not the adapter, so it needs this.
        waitFor(() -> ((ListView) screen.findViewById(R.id.lv_transfer_away)).getChildCount() > 0);
        return screen;
    }

    /** The shown row of the sub-account list that names the account. */
    private static View row(TransferActivity screen, String name) {
        ListView list = screen.findViewById(R.id.lv_transfer_away);
        // Idling first lets a pending layout pass run so the children reflect the latest data;
        // only attached rows are searched, so an account not laid out is reported as not listed.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tv_sub_account_name))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private static void assertOpened(TransferActivity screen, String pin, int channel, double limit, int direction) {
        // Taking the next started-for-result intent consumes it, so each call checks the start
        // from the latest tap: request code 1000, the pin, the channel, the limit as maxAvaliable
        // to within 0.001, and into_out, which is 1 for the transfer-in buttons and 2 for
        // transfer-out.
        IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);
        assertEquals(pin, started.intent.getStringExtra("pin"));
        assertEquals(channel, started.intent.getIntExtra("channel", -1));
        assertEquals(limit, started.intent.getDoubleExtra("maxAvaliable", -1), 0.001);
        assertEquals(direction, started.intent.getIntExtra("into_out", -1));
    }

    /** Taps the button and opens the transfer screen it starts, as Android would. */
    private static TransferResultActivity open(TransferActivity screen, View button) {
        button.performClick();
        // Consumes the recorded start, so a later assertOpened or open sees only starts made after
        // this tap.
        return Robolectric.buildActivity(TransferResultActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
    }

    /** Types the amount, submits it and answers what the result dialog says. */
    private static String submit(TransferResultActivity screen, String amount) throws Exception {
        ((EditText) screen.findViewById(R.id.et_transfer_in_out_amount)).setText(amount);
        screen.findViewById(R.id.btn_submit_transfer_in_out).performClick();
        // The progress dialog stays up while the request runs; once it hides, the latest dialog is
        // the result dialog whose header carries the outcome text.
        waitFor(() -> !screen.progressDialog.isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_header)).getText().toString();
    }

    /** Closes the result dialog; a transfer screen that finishes hands its result back to the account screen. */
    private static void close(TransferActivity screen, TransferResultActivity transfer) {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_transfer_done).performClick();
        // Only a finishing transfer screen hands back its result code; one that stays open after a
        // refused transfer delivers nothing to the account screen.
        if (transfer.isFinishing()) {
            shadowOf(screen).receiveResult(transfer.getIntent(), shadowOf(transfer).getResultCode(), null);
        }
    }

    /** Transfers the amount through the button's screen and waits for the account screen to show the new pool. */
    private static void transfer(TransferActivity screen, View button, String amount, double poolAfter) throws Exception {
        TransferResultActivity transfer = open(screen, button);
        submit(transfer, amount);
        close(screen, transfer);
        // Polled because the account screen reloads asynchronously after it receives the result.
        waitFor(() -> text(screen, R.id.tv_total_account_amount).equals("￥ " + yuan(poolAfter)));
    }

    @Test
    public void theTransferEntryShowsThePoolTheMainAccountAndItsSubAccounts() throws Exception {
        // Logging out after the mine tab is shown makes the account screen's first query fail, so
        // the retry container shows while the account list stays hidden.
        MainActivity main = mineTab();
        // Without the login cookie the backend refuses the query: the retry area; a tap on it asks again.
        LoginManager.exitLogin(main);
        TransferActivity screen = openTransfers(main);
        waitFor(() -> shown(screen, R.id.ll_account_transfer_container) == View.VISIBLE);
        assertEquals(View.GONE, shown(screen, R.id.ll_account_in_out_container));
        logIn("adv_main", "main123");
        screen.findViewById(R.id.ll_account_transfer_container).performClick();
        // Two rows: adv_sub_a and the channel 4 account, once logging back in and tapping the
        // retry area has run the query again.
        waitFor(() -> ((ListView) screen.findViewById(R.id.lv_transfer_away)).getChildCount() == 2);
        assertEquals(View.GONE, shown(screen, R.id.ll_account_transfer_container));
        assertEquals(View.VISIBLE, shown(screen, R.id.ll_account_in_out_container));
        assertEquals(View.GONE, shown(screen, R.id.ll_account_empty_container));

        double pool = amount(text(screen, R.id.tv_total_account_amount));
        assertEquals("adv_main", text(screen, R.id.tv_item_sub_account_pin));
        // The main account's balance is the one the home tab shows.
        String master = text(screen, R.id.tv_item_sub_account_amount);
        waitFor(() -> text(main, R.id.header_text).equals(master));
        // The channel 4 account is shown by its display name.
        View sub = row(screen, "adv_sub_a");
        View kuaiche = row(screen, "快车子账户");
        assertTrue(text(sub, R.id.tv_sub_account_amount).matches("￥ \\d+\\.\\d\\d"));

        // Expected limits: the main account's transfer-in and any sub-account's plus offer the
        // whole pool, its transfer-out offers the main balance, and a sub-account's minus offers
        // its own balance; the channel 4 row sends the pin adv_sub_jtk although it shows a display
        // name.
        screen.findViewById(R.id.tv_item_sub_account_transfer_in).performClick();
        assertOpened(screen, "adv_main", 0, pool, 1);
        screen.findViewById(R.id.tv_item_sub_account_transfer_out).performClick();
        assertOpened(screen, "adv_main", 0, amount(master), 2);
        sub.findViewById(R.id.tv_plus).performClick();
        assertOpened(screen, "adv_sub_a", 0, pool, 1);
        kuaiche.findViewById(R.id.tv_minus).performClick();
        assertOpened(screen, "adv_sub_jtk", 4, amount(text(kuaiche, R.id.tv_sub_account_amount)), 2);
    }

    @Test
    public void aTransferMovesMoneyBetweenThePoolAndTheSubAccountAndTheScreenReloads() throws Exception {
        TransferActivity screen = loadedTransfers();
        double pool = amount(text(screen, R.id.tv_total_account_amount));
        double balance = amount(text(row(screen, "adv_sub_a"), R.id.tv_sub_account_amount));

        // The in screen shows the pool as its limit; after 100 goes in, the line shows the pool
        // minus 100 (pool 500.00 gives 400.00), and the asserted label drops the spaces around the
        // colon.
        TransferResultActivity in = open(screen, row(screen, "adv_sub_a").findViewById(R.id.tv_plus));
        assertEquals("转入金额", text(in, R.id.tv_header));
        assertEquals("可转入金额 : " + yuan(pool), text(in, R.id.tv_transfer_in_out_balance));
        assertEquals("成功转入 100.00 元", submit(in, "100"));
        assertEquals("可转入金额:" + yuan(pool - 100), text(in, R.id.tv_transfer_in_out_balance));
        close(screen, in);
        // RESULT_OK is the code the account screen gets through close, after which its pool and
        // the row's balance are expected to change by 100.
        assertEquals(Activity.RESULT_OK, shadowOf(in).getResultCode());
        waitFor(() -> text(screen, R.id.tv_total_account_amount).equals("￥ " + yuan(pool - 100)));
        assertEquals("￥ " + yuan(balance + 100), text(row(screen, "adv_sub_a"), R.id.tv_sub_account_amount));
        // The sub-account's own balance follows (its home tab).
        MainActivity home = Robolectric.buildActivity(MainActivity.class, logIn("adv_sub_a", "sub123")).setup().get();
        waitFor(() -> text(home, R.id.header_text).equals("￥ " + yuan(balance + 100)));

        logIn("adv_main", "main123");
        TransferResultActivity out = open(screen, row(screen, "adv_sub_a").findViewById(R.id.tv_minus));
        assertEquals("可转出金额 : " + yuan(balance + 100), text(out, R.id.tv_transfer_in_out_balance));
        assertEquals("成功转出 100.00 元", submit(out, "100"));
        close(screen, out);
        waitFor(() -> text(screen, R.id.tv_total_account_amount).equals("￥ " + yuan(pool)));
        assertEquals("￥ " + yuan(balance), text(row(screen, "adv_sub_a"), R.id.tv_sub_account_amount));
    }

    @Test
    public void whatThePoolOrTheBalanceDoesNotCoverIsRefused() throws Exception {
        TransferActivity screen = loadedTransfers();
        double pool = amount(text(screen, R.id.tv_total_account_amount));
        String balance = yuan(amount(text(row(screen, "快车子账户"), R.id.tv_sub_account_amount)));
        // Two screens to transfer the whole balance out: after the first, the server no longer covers the second.
        TransferResultActivity first = open(screen, row(screen, "快车子账户").findViewById(R.id.tv_minus));
        TransferResultActivity second = open(screen, row(screen, "快车子账户").findViewById(R.id.tv_minus));
        assertEquals("成功转出 " + balance + " 元", submit(first, balance));
        close(screen, first);
        assertEquals("账户余额不足，最多可转出 0.00 元", submit(second, balance));
        close(screen, second);
        // A refused transfer keeps the screen open; tapping its header closes it with
        // RESULT_CANCELED, so close() sent nothing back for it.
        assertFalse(second.isFinishing());
        second.findViewById(R.id.layout_header).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(second).getResultCode());
        // The first transfer moved the whole balance into the pool: pool 300.00 and balance 50.00
        // give 350.00.
        double all = pool + Double.parseDouble(balance);
        waitFor(() -> text(screen, R.id.tv_total_account_amount).equals("￥ " + yuan(all)));

        // Nothing left to transfer out of it; then, with the whole pool moved into it, nothing left to transfer in.
        int toasts = ShadowToast.shownToastCount();
        // Peeked without consuming, so the later assertSame proves no refused tap started a
        // screen.
        IntentForResult lastStarted = shadowOf(screen).peekNextStartedActivityForResult();
        row(screen, "快车子账户").findViewById(R.id.tv_minus).performClick();
        assertEquals("无余额可转出", ShadowToast.getTextOfLatestToast());
        // Moves the whole pool into the channel 4 account, leaving a pool of 0.00, so both in
        // buttons after it are refused with the same toast.
        transfer(screen, row(screen, "快车子账户").findViewById(R.id.tv_plus), yuan(all), 0);
        screen.findViewById(R.id.tv_item_sub_account_transfer_in).performClick();
        assertEquals("总分配余额不足", ShadowToast.getTextOfLatestToast());
        row(screen, "adv_sub_a").findViewById(R.id.tv_plus).performClick();
        // Three toasts since the count was taken: the minus tap on the empty account and the two
        // refused in taps.
        assertEquals(toasts + 3, ShadowToast.shownToastCount());
        assertEquals("总分配余额不足", ShadowToast.getTextOfLatestToast());
        assertSame(lastStarted, shadowOf(screen).peekNextStartedActivityForResult());

        // Moving the original pool back out leaves the channel 4 account its starting balance and
        // restores the pool read at the start.
        transfer(screen, row(screen, "快车子账户").findViewById(R.id.tv_minus), yuan(pool), pool);
        assertEquals("￥ " + balance, text(row(screen, "快车子账户"), R.id.tv_sub_account_amount));
    }

    @Test
    public void onlyAChangedBalanceReloadsAndAnAnswerWithoutSubAccountsShowsTheEmptyState() throws Exception {
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class).setup().get();
        // Without a login the backend refuses the account query: the retry area.
        waitFor(() -> shown(screen, R.id.ll_account_transfer_container) == View.VISIBLE);
        // A canceled result leaves the retry area as it was; RESULT_OK for request 1000 hides it
        // and queries again, which without a login fails and shows it once more.
        screen.onActivityResult(1000, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, shown(screen, R.id.ll_account_transfer_container));
        screen.onActivityResult(1000, Activity.RESULT_OK, null);
        assertEquals(View.GONE, shown(screen, R.id.ll_account_transfer_container));
        waitFor(() -> shown(screen, R.id.ll_account_transfer_container) == View.VISIBLE);
        // Calling the callback with an answer that has an available amount but no sub-accounts
        // hides the account info and shows the empty state.
        new TransferAccountCallback(screen).onSuccess("{\"success\":true,\"data\":{\"availableAmount\":10}}");
        assertEquals(View.GONE, shown(screen, R.id.ll_account_info_container));
        assertEquals(View.VISIBLE, shown(screen, R.id.ll_account_empty_container));
    }

    /** The transfer screen as the account screen opens it, limit 100. */
    private static TransferResultActivity transferScreen(int channel, int direction) {
        // The bare host activity records the intent TransferResultActivity.start builds, so the
        // screen gets the same extras the account screen would send, with a limit of 100.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TransferResultActivity.start(host, "adv_main", channel, 100, direction);
        return Robolectric.buildActivity(TransferResultActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
    }

    private static void type(TransferResultActivity screen, String amount) {
        ((EditText) screen.findViewById(R.id.et_transfer_in_out_amount)).setText(amount);
        screen.findViewById(R.id.btn_submit_transfer_in_out).performClick();
    }

    @Test
    public void onlyAnAmountAboveZeroAndWithinTheLimitIsSent() {
        TransferResultActivity in = transferScreen(0, 1);
        assertEquals("可转入金额 : 100.00", text(in, R.id.tv_transfer_in_out_balance));
        View clear = in.findViewById(R.id.iv_account_transfer_clear);
        assertEquals(View.INVISIBLE, clear.getVisibility());
        // 100.01 passes the limit of 100 by one cent, so the toast names the maximum; any typed
        // text makes the clear icon visible.
        type(in, "100.01");
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertEquals("您最多可转入:100.00", ShadowToast.getTextOfLatestToast());
        // Zero and a lone "." both fail with the same toast: the amount must parse and be above
        // zero.
        type(in, "0");
        assertEquals("请输入合法的数字", ShadowToast.getTextOfLatestToast());
        type(in, ".");
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("请输入合法的数字", ShadowToast.getTextOfLatestToast());
        clear.performClick();
        assertEquals("", text(in, R.id.et_transfer_in_out_amount));
        assertEquals(View.INVISIBLE, clear.getVisibility());
        // With the field cleared, submitting shows no toast and no progress dialog, so nothing is
        // sent.
        in.findViewById(R.id.btn_submit_transfer_in_out).performClick();
        assertEquals(3, ShadowToast.shownToastCount());
        assertFalse(in.progressDialog.isShowing());

        TransferResultActivity out = transferScreen(0, 2);
        assertEquals("可转出金额 : 100.00", text(out, R.id.tv_transfer_in_out_balance));
        type(out, "100.01");
        assertEquals("您最多可转出:100.00", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAnEndpointOrALoginTheTransferFails() throws Exception {
        TransferResultActivity other = transferScreen(2, 1);
        // On channel 2 the result dialog reports an empty url with code 1000, and a click event is
        // recorded in JDMaInterface.clickData.
        assertEquals(" url is empty:1000", submit(other, "50"));
        assertTrue(JDMaInterface.clickData.stream().anyMatch(e -> "JZTAPP_2017070613|61".equals(e.event_id)));

        // Without a login the backend refuses the transfer; the dialog shows its message and the screen stays.
        ShadowDialog.reset();
        // Dialogs were reset just before this, so the count that follows covers only this screen's
        // dialogs.
        TransferResultActivity screen = transferScreen(0, 1);
        assertEquals("未登录或登录已过期", submit(screen, "100"));
        // Only the result dialog is still showing; the progress dialog has been hidden.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_transfer_done).performClick();
        assertFalse(screen.isFinishing());
    }
}
