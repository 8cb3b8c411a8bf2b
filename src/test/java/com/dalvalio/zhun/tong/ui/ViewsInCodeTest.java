/*
 * Builds several of the app's own views directly in code on a Robolectric activity, then measures,
 * lays out and draws them before any data is set, so a draw path that needs data fails here. A
 * second test creates the web view on the Application context and calls its JavaScript bridge
 * method for the unit-name page, then checks the intent that gets started.
 */
package com.dalvalio.zhun.tong.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dalvalio.zhun.tong.UpdateUnitNameActivity;
import com.dalvalio.zhun.tong.fragment.mainpage.MpChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own views built in code, as with a layout: set up, drawn before they get their data, and the page bridge of one built on the application. */
@RunWith(RobolectricTestRunner.class)
public class ViewsInCodeTest {

    private static void draw(View view) {
        // Fixed EXACTLY specs of 320 by 80 give the view a non-zero size; layout then uses the
        // same bounds that measure settled on.
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 80);
        // Drawing into an ARGB_8888 bitmap of the same size runs the view's full drawing code.
        view.draw(new Canvas(Bitmap.createBitmap(320, 80, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void viewsBuiltInCodeAreSetUpAndDrawBeforeTheirData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The chart view must have its LineChart as soon as it is constructed; it is only checked
        // here, not drawn.
        assertNotNull(new MpChartView(activity).getLineChart());
        draw(new PageSliderTab(activity));
        HorizontalselectedView selector = new HorizontalselectedView(activity, null);
        // The value 0 goes in before drawing, so the draw below runs with it.
        selector.setSeeSize(0);
        draw(selector);
    }

    @Test
    public void aPageOnTheApplicationOpensTheUnitNamePageInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        // The page is built on the Application rather than an activity, which is why the started
        // activity needs FLAG_ACTIVITY_NEW_TASK.
        new UIWebView(app).getJsInterface().openUpdateUnitNameWeb("/applite/unit.html?id=2001", "羽绒服");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateUnitNameActivity.class.getName(), started.getComponent().getClassName());
        // Masking checks only that NEW_TASK is among the flags, whatever else is set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
