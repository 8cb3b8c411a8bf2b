/*
 * Runs the app's screens under Robolectric and checks what the analytics layer records. It covers
 * which screen is current, the text tags set on input widgets, whether a click listener runs
 * before the event is logged, that password clicks go unreported, and the pin attached to page
 * views and clicks. Each test starts from AppTest's fresh install with the local backend running,
 * and two of them log in through the real login screen first.
 */
package com.dalvalio.zhun.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.weltetia.jdma.JDMaInterface;
import com.weltetia.jdma.analytics.codeless.JDMagicTreeAnalytics;
import com.weltetia.jdma.analytics.codeless.bean.MGParam;
import com.weltetia.jdma.analytics.codeless.tool.ToolState;
import com.weltetia.jdma.analytics.codeless.tool.ViewTags;
import com.weltetia.jdma.minterface.ClickInterfaceParam;
import com.weltetia.jdma.minterface.PvInterfaceParam;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/** Analytics as the app starts it: codeless widget tracking on each resumed screen, page views and clicks. */
public class AnalyticsTest extends AppTest {

    @Test
    public void theAppTracksTheWidgetsOfEachResumedScreen() {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        // setup() runs the activity through resume, so by now the tracker has recorded it as the
        // current screen and tagged the account input with its hint text.
        assertEquals(LoginActivity.class.getName(), ToolState.currentActivityName);
        assertEquals("请输入用户名", login.accountInput.getTag(ViewTags.TAG_TEXT).toString());

        screen.pause();     // a paused screen is not collected, until it is resumed again
        EditText later = new EditText(login);
        later.setHint("later");
        ((ViewGroup) login.findViewById(R.id.login_layout)).addView(later);
        // Fires the global-layout callback the tracker listens to, as a real layout pass would;
        // while the screen is paused this must leave the new field untagged.
        login.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        assertNull(later.getTag(ViewTags.TAG_TEXT));
        // Resuming makes the tracker collect the views again, so the field added while paused now
        // carries its hint as the tag.
        screen.resume();
        assertEquals("later", later.getTag(ViewTags.TAG_TEXT).toString());
    }

    @Test
    public void aClickRunsTheScreensListenerThenReportsTheWidgetButNeverAPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // events is the tracker's in-memory list of reported clicks; clearing it drops whatever
        // setup recorded, so the counts below start at zero.
        List<MGParam> events = JDMagicTreeAnalytics.getInstance(login).events;
        events.clear();
        List<String> heard = new ArrayList<>();
        for (EditText input : new EditText[]{login.accountInput, login.passwordInput}) {
            // Each listener records the field's text and how many events existed when it ran,
            // which shows whether the screen's own listener runs before the tracker reports.
            input.setOnClickListener(v -> heard.add(((EditText) v).getText() + " after " + events.size()));
        }
        login.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();   // the next layout binds them
        login.accountInput.setText("adv_main");
        login.passwordInput.setText("main123");
        login.accountInput.performClick();
        login.passwordInput.performClick();

        // Both listeners ran, and each saw the count from before its own click: the account click
        // saw 0, while the password click saw 1 because the account event had been added by then.
        assertEquals("[adv_main after 0, main123 after 1]", heard.toString());
        // Only the account click was reported; the password field's click never produces an event.
        assertEquals(1, events.size());
        MGParam event = events.get(0);
        // The event joins the screen's class name, the field's id name, its hint and a JSON extra
        // holding the typed text.
        assertEquals(LoginActivity.class.getName() + " et_account 请输入用户名 {\"text\":\"adv_main\"}",
                event.pageId + " " + event.elementId + " " + event.elementText + " " + event.extJSONObject);
    }

    @Test
    public void withoutTheMagicTreeAppTheScreensWorkAsBefore() throws Exception {
        // As on a device without the app: binding its service fails, unbinding a connection never bound throws.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.declareComponentUnbindable(new ComponentName("com.weltetia.magictree", "com.weltetia.magictree.bridge.MagicTreeAidlService"));
        app.setUnbindServiceShouldThrowIllegalArgument(true);
        // Login must still reach MainActivity, and taking MainActivity through destroy must finish
        // without an exception even though unbinding throws.
        Intent next = logIn("adv_main", "main123");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup().pause().stop().destroy();
    }

    @Test
    public void pageViewsAndClicksCarryTheLoggedInPin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("adv_main", "main123")).setup().get();
        // pvData and clickData are static lists, so they are cleared after login to keep only the
        // events from this click and the screen it opens.
        JDMaInterface.pvData.clear();
        JDMaInterface.clickData.clear();
        main.findViewById(R.id.message_layout).performClick();
        // Robolectric records the started activity without creating it, so the test builds it from
        // the recorded intent to produce the page view.
        Robolectric.buildActivity(MessageActivity.class, shadowOf(main).getNextStartedActivity()).setup();

        assertEquals(MessageActivity.class.getName(), JDMaInterface.resumedPage);
        ClickInterfaceParam click = JDMaInterface.clickData.get(0);
        // The click is reported under the main fragment's page name with a fixed event id, and it
        // carries adv_main, the pin used to log in above.
        assertEquals("MainPageFragment JZTAPP_2017070613|51 adv_main", click.page_name + " " + click.event_id + " " + click.pin);
        PvInterfaceParam view = JDMaInterface.pvData.get(0);
        // The page view uses MessageActivity as both its page name and its page id, with the same
        // logged-in pin.
        assertEquals("MessageActivity MessageActivity adv_main", view.page_name + " " + view.page_id + " " + view.pin);
    }
}
