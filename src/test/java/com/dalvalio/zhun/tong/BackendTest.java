/*
 * Drives the app's HTTP layer against the local backend in four tests: the home header's balance,
 * the recharge records and their month filter, a request sent without a login, and the version
 * check. Each test starts the work, then polls with waitFor until the screen changes or an
 * asynchronous callback stores a result, and only then asserts on it. The balance and records
 * tests log in first through the inherited logIn. The refused-request test sends its request
 * without logging in, so the cookie it builds carries no session.
 */
package com.dalvalio.zhun.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalvalio.zhun.tong.bean.AppVersionInfo;
import com.dalvalio.zhun.tong.mmy.activity.RechargeRecordActivity;
import com.dalvalio.zhun.tong.util.AppVersionChecker;
import com.dalvalio.zhun.tong.util.LoginManager;
import com.dalvalio.zhun.tong.util.VersionCallback;

import android.widget.TextView;

import com.dalvalio.zhun.tong.bean.BaseResp;
import com.dalvalio.zhun.tong.http.HttpAsyncTask;
import com.dalvalio.zhun.tong.http.RequestCallback;
import com.dalvalio.zhun.tong.util.CookieBuilder;
import com.google.gson.Gson;

import android.support.v7.widget.RecyclerView;

import com.dalvalio.zhun.tong.mmy.adapter.RechargeRecordAdapter;
import com.dalvalio.zhun.tong.mmy.bean.RechargeRecordData;
import com.jd.jzt.common.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;



import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app's three HTTP paths against the local backend (stubs/server). */
public class BackendTest extends AppTest {

    @Test
    public void homePageShowsTheBalanceOfTheLoggedInPin() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("adv_sub_a", "sub123")).setup().get();
        final TextView header = main.findViewById(R.id.header_text);
        // Polls rather than reading the text at once, because the header fills in only after the
        // balance request answers.
        waitFor(() -> header.getText().toString().equals("￥ 3200.00"));
    }

    @Test
    public void rechargeRecordsAreThePinsOwn() throws Exception {
        logIn("adv_main", "main123");
        RechargeRecordActivity screen = Robolectric.buildActivity(RechargeRecordActivity.class).setup().get();
        // The test keeps this one list object, so every wait below relies on the adapter changing
        // it in place.
        final List<RechargeRecordData> records = ((RechargeRecordAdapter) ((RecyclerView) screen.findViewById(R.id.record_list)).getAdapter()).records;
        waitFor(() -> records.size() > 0);
        assertEquals(3, records.size());
        assertEquals("R0012", records.get(0).getSwiftNumber());
        // Picking a month (the wheels offer this year and the last, and the months) narrows them to that month.
        Calendar month = Calendar.getInstance();
        // Going back 45 days always lands one or two calendar months back, and in last year when
        // today falls early in the year.
        month.add(Calendar.DAY_OF_MONTH, -45);
        ((WheelView) screen.findViewById(R.id.month_wheel)).setSeletion(Calendar.getInstance().get(Calendar.YEAR) - month.get(Calendar.YEAR));
        ((WheelView) screen.findViewById(R.id.year_wheel)).setSeletion(month.get(Calendar.MONTH));
        // Calls the confirm handler directly with no view, as tapping the confirm button would.
        screen.click_sure(null);
        // The chosen month as yyyy-MM, the prefix that each narrowed record's creation time must
        // start with.
        String prefix = new SimpleDateFormat("yyyy-MM").format(month.getTime());
        // Fewer than the three unfiltered records shows that the filtered answer has arrived.
        waitFor(() -> records.size() < 3);
        assertTrue(records.stream().anyMatch(r -> r.getSwiftNumber().equals("R0007")));
        assertTrue(records.stream().allMatch(r -> r.getCreatTime().startsWith(prefix)));
    }

    @Test
    public void aRequestWithoutLoginIsRefused() throws Exception {
        // A one-element array, so the anonymous callback can store the parsed answer for the wait
        // below.
        final BaseResp[] answer = {null};
        HttpAsyncTask task = new HttpAsyncTask();
        task.setUrl("https://portal.example/common/getLoginInfo");
        // No logIn runs in this test, so this cookie goes out without a session.
        task.setCookie(CookieBuilder.buildA2Cookie());
        task.setPostBody(LoginManager.getRequestLineParams());
        task.setListener(new RequestCallback() {
            public void onSuccess(String response) { answer[0] = new Gson().fromJson(response, BaseResp.class); }
            public void onError(int statusCode, String message) { }
        });
        task.execute();
        waitFor(() -> answer[0] != null);
        // The refusal arrives through onSuccess as a body with success false, since that callback
        // is the only one that fills answer[0].
        assertFalse(answer[0].getSuccess());
        assertEquals("未登录或登录已过期", answer[0].getMsg());
    }

    @Test
    public void versionCheckReturnsTheServersVersion() throws Exception {
        final AppVersionInfo[] got = {null};
        // got[0] is the only signal the wait below watches; the other two callbacks do nothing.
        AppVersionChecker.getInstance().checkVersion(RuntimeEnvironment.getApplication(), new VersionCallback() {
            public void onVersionAvailable(AppVersionInfo info) { got[0] = info; }
            public void onMessage(String message) { }
            public void onFinished() { }
        });
        waitFor(() -> got[0] != null);
        assertEquals(2, got[0].getVersionCode());
        assertEquals("1.1.0", got[0].getVersionName());
    }
}
