/*
 * Drives the recharge history screen under Robolectric for two answers that are not a list of
 * records: an account with no recharges, and a request answered with the server-error toast. Each
 * test builds and sets up the activity, then polls with AppTest.waitFor until the outcome shows,
 * either the detail layout or a toast. It then checks the adapter, toast and layout state. Last,
 * it advances the main looper's clock to prove the loading spinner stays hidden.
 */
package com.dalvalio.zhun.tong.mmy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dalvalio.zhun.tong.AppTest;
import com.dalvalio.zhun.tong.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The recharge history's answers other than a list of records: none, or a refusal. */
public class RechargeRecordActivityTest extends AppTest {

    /** Past the spinner's delay: it must not show once the answer is in. */
    private static void assertSpinnerStaysHidden(RechargeRecordActivity screen) {
        // Idling 200 ms of main-looper time runs any delayed post due in that span, so a spinner
        // that was scheduled and never cancelled would be VISIBLE by the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, screen.binding.waitView.getVisibility());
    }

    @Test
    public void anAccountWithoutRechargesSeesTheEmptyView() throws Exception {
        AppTest.logIn("adv_sub_jtk", "sub123");
        RechargeRecordActivity screen = Robolectric.buildActivity(RechargeRecordActivity.class).setup().get();
        // The detail layout turning visible marks the empty answer as handled; reading the adapter
        // any earlier could see 0 items only because nothing had arrived yet.
        AppTest.waitFor(() -> screen.binding.detailLayout.getVisibility() == View.VISIBLE);
        assertEquals(0, screen.recordAdapter.getItemCount());
        // No toast: an empty history is not treated as an error.
        assertNull(ShadowToast.getLatestToast());
        assertSpinnerStaysHidden(screen);
    }

    @Test
    public void aRefusedListShowsTheServerErrorInsteadOfTheEmptyView() throws Exception {
        RechargeRecordActivity screen = Robolectric.buildActivity(RechargeRecordActivity.class).setup().get();
        AppTest.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.text_server_error), ShadowToast.getTextOfLatestToast());
        // The detail layout stays GONE, so the refusal is not shown as an account with no records.
        assertEquals(View.GONE, screen.binding.detailLayout.getVisibility());
        assertSpinnerStaysHidden(screen);
    }
}
