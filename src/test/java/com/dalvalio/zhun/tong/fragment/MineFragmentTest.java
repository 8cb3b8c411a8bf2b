/*
 * Tests the account tab. mineTab builds a MainActivity from a start intent, taps tab_2 and idles
 * the main looper so the tab's views are filled in, and open taps an entry and returns the class
 * name of the activity it starts. The single test first checks that a main account sees every
 * entry. It then overwrites the stored user_power_info and rebuilds from the same login intent,
 * showing that the stored record, not the login, decides which entries and which campaign view
 * appear.
 */
package com.dalvalio.zhun.tong.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalvalio.zhun.tong.AppTest;
import com.dalvalio.zhun.tong.ConsumerRecordActivity;
import com.dalvalio.zhun.tong.MainActivity;
import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.SuggestActivity;
import com.dalvalio.zhun.tong.TransferActivity;
import com.dalvalio.zhun.tong.mmy.activity.RechargeRecordActivity;
import com.dalvalio.zhun.tong.util.PrefsStore;
import com.weltetia.jdpush.JDPushService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The account tab: entries by the stored user info, the push switch. */
public class MineFragmentTest extends AppTest {

    private static MainActivity mineTab(Intent start) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        main.findViewById(R.id.tab_2).performClick();
        // Runs the work posted by the tab switch before the caller asserts on the tab's views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String open(MainActivity main, int entry) {
        main.findViewById(entry).performClick();
        // getNextStartedActivity consumes the intent it returns, so each call sees only the
        // activity its own tap started.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void storedUserInfoDecidesTheAdminEntriesAndTheCampaignPage() throws Exception {
        Intent start = AppTest.logIn("adv_main", "main123");
        MainActivity main = mineTab(start);
        assertEquals("adv_main", ((TextView) main.findViewById(R.id.mine_pin)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.check_update).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.manager_web_view).getVisibility());
        // On a main account the admin entry opens TransferActivity, the about entry opens
        // ConsumerRecordActivity, the check_update entry opens RechargeRecordActivity and the
        // suggest entry opens SuggestActivity.
        assertEquals(TransferActivity.class.getName(), open(main, R.id.mine_admin));
        assertEquals(ConsumerRecordActivity.class.getName(), open(main, R.id.about_menu));
        assertEquals(RechargeRecordActivity.class.getName(), open(main, R.id.check_update));
        assertEquals(SuggestActivity.class.getName(), open(main, R.id.account_suggest));

        // userType 1 hides the transfer and recharge-record entries even for a main account.
        PrefsStore.getInstance().putString(RuntimeEnvironment.getApplication(), "user_power_info",
                "{\"pin\":\"adv_main\",\"is_main\":1,\"kuaiche\":0,\"userType\":1}");
        // The same start intent with a new activity, which reads the overwritten record.
        main = mineTab(start);
        assertEquals(View.GONE, main.findViewById(R.id.mine_admin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.check_update).getVisibility());
        // Without kuaiche the campaign tab shows its empty view instead of the page.
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.manager_web_view).getVisibility());
    }
}
