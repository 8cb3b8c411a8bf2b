/*
 * Checks the start of the app: the manifest's launcher activity, the three-page guide shown on
 * first run, and the login screen it leads to. launch resolves the launcher through the package
 * manager, runs SplashActivity and returns the intent it starts, and the tests build that intent
 * into the next screen. The second test calls launch twice, so what the first run leaves behind
 * decides where the second launch goes.
 */
package com.dalvalio.zhun.tong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dalvalio.zhun.tong.ui.UIMyViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start of the app: launcher, first-run guide, login screen. */
public class LaunchTest extends AppTest {

    /** Launches the manifest's launcher and returns the activity it starts next. */
    static Intent launch() {
        // Restricted to this package, so only the app's own launcher entry can match.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first matching activity and asserts that it is the splash screen before
        // building it.
        String launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        assertEquals(SplashActivity.class.getName(), launcher);
        Robolectric.buildActivity(SplashActivity.class, main).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Read from the application's queue of started activities.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static int backgroundRes(Activity activity, int id) {
        // Gives the drawable resource that a view's background was created from, for comparison
        // with R.drawable ids.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void firstLaunchShowsTheGuideWithItsDotsAndPermissions() {
        Intent next = launch();
        assertEquals(FirstStartAppActivity.class.getName(), next.getComponent().getClassName());

        FirstStartAppActivity guide = Robolectric.buildActivity(FirstStartAppActivity.class, next).setup().get();
        UIMyViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // The permissions are requested while the guide is set up, before any page is moved to.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE}, shadowOf(guide).getLastRequestedPermission().requestedPermissions);

        pager.setCurrentItem(1);
        // On page 1 the second dot shows as selected and the first as unselected.
        assertEquals(R.drawable.dot_unselected, backgroundRes(guide, R.id.dot1));
        assertEquals(R.drawable.dot_selected, backgroundRes(guide, R.id.dot2));
        assertEquals(View.VISIBLE, guide.findViewById(R.id.indicatorLayout).getVisibility());
        pager.setCurrentItem(2);
        // The last page hides the dot indicator; INVISIBLE keeps its space.
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.indicatorLayout).getVisibility());
    }

    @Test
    public void startButtonOpensTheLoginScreenAndALaterLaunchSkipsTheGuide() {
        FirstStartAppActivity guide = Robolectric.buildActivity(FirstStartAppActivity.class, launch()).setup().get();
        UIMyViewPager pager = guide.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        // start_login is on the third page, so it is found through the pager after moving there.
        pager.findViewById(R.id.start_login).performClick();
        // The guide finishes itself as it opens the login screen.
        assertTrue(guide.isFinishing());
        Intent login = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // The account field, the password field and the login button are all visible on arrival.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.et_account).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.et_password).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.login_button).getVisibility());
        // The clear button shows only while the account field has text.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_clear_account).getVisibility());
        ((EditText) screen.findViewById(R.id.et_account)).setText("adv_main");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_clear_account).getVisibility());
        ((EditText) screen.findViewById(R.id.et_account)).setText("");
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_clear_account).getVisibility());

        // Second launch: the guide has been seen and nobody is logged in.
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }
}
