/*
 * Tests codeless tracking on a live Robolectric activity. The activity's content is set before
 * resume so that the tracker can find the widgets and wrap their listeners. Taps then go through
 * the wrappers: each original listener must still run once per tap, and each tap must add one
 * MGParam to the shared events list. Binding a second time, through a layout pass or a direct
 * handler call, must not wrap a listener twice.
 */
package com.weltetia.jdma.analytics.codeless.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.weltetia.jdma.analytics.codeless.JDMagicTreeAnalytics;
import com.weltetia.jdma.analytics.codeless.bean.MGParam;
import com.weltetia.jdma.analytics.codeless.tool.ViewTags;
import com.weltetia.jdma.analytics.codeless.tool.WidgetListenerReflector;
import com.weltetia.jdma.analytics.codeless.widgetevents.CheckBoxHandler;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Codeless tracking, as the app registers it: on resume the widgets' own listeners are wrapped once, called first, and each event is reported. */
@RunWith(RobolectricTestRunner.class)
public class SelectModeTrackerTest {

    /**
     * Index 0 counts click-listener calls and index 1 counts checked-change calls.
     */
    private final int[] calls = new int[2];

    private View.OnClickListener counting(int i) {
        return v -> calls[i]++;
    }

    /**
     * Renders an event as page id, element text and extra JSON, for one-line assertions.
     */
    private static String event(MGParam p) {
        return p.pageId + " " + p.elementText + " " + p.extJSONObject;
    }

    @Test
    public void widgetListenersAreWrappedOnceAndReportTheirValues() {
        // The analytics instance is shared across tests, so its event list is cleared before
        // counting.
        List<MGParam> events = JDMagicTreeAnalytics.getInstance(null).events;
        events.clear();
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).create();
        Activity activity = page.get();
        LinearLayout root = new LinearLayout(activity);
        CheckBox remember = new CheckBox(activity);
        remember.setText("记住我");
        remember.setOnClickListener(counting(0));
        remember.setOnCheckedChangeListener((b, checked) -> calls[1]++);
        CheckBox bare = new CheckBox(activity);
        for (View v : new View[]{remember, bare}) {
            root.addView(v);
        }
        activity.setContentView(root);
        page.start().resume().visible();
        // Runs any work posted to the main looper during resume, so that binding is complete
        // before the first tap.
        shadowOf(Looper.getMainLooper()).idle();

        remember.performClick();      // checked change, then click: one tap, one report with the new state
        assertEquals("1 1", calls[0] + " " + calls[1]);
        assertEquals(1, events.size());
        // The page id is the activity's class name, and the extra JSON carries the widget's text
        // and its state after the tap.
        assertEquals("android.app.Activity 记住我 {\"text\":\"记住我\",\"isChecked\":true}", event(events.get(0)));

        // Binding again (a later layout, another handler) must not wrap the wrappers.
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        new CheckBoxHandler().bindEvents(remember);
        remember.performClick();
        // A double wrap would call each original listener twice per tap and give "3 3".
        assertEquals("2 2", calls[0] + " " + calls[1]);
        assertEquals(2, events.size());
        // The second tap unchecks the box, so the new state is reported as false.
        assertEquals("android.app.Activity 记住我 {\"text\":\"记住我\",\"isChecked\":false}", event(events.get(1)));

        assertNull(bare.getTag(ViewTags.TAG_LISTENER_BOUND));   // no listener, nothing to wrap
        page.pause();
    }

    @Test
    public void aWindowsRootViewIsNotInAnAdapterView() {
        View decor = Robolectric.buildActivity(Activity.class).setup().get().getWindow().getDecorView();
        assertFalse(WidgetListenerReflector.isInAdapterView(decor));   // its parent is the window's ViewRootImpl
    }
}
