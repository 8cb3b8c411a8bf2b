package com.dalvalio.zhun.tong;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.dalvalio.zhun.tong.util.LoginManager;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.LocalBackend;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests: each starts as a fresh install (Robolectric gives each test a new Application, while
 * the login helper the app keeps in a static field would still hold the last test's session), with the local
 * backend (stubs/server) running.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshInstall() throws Exception {
        Field helper = LoginManager.class.getDeclaredField("loginHelper");
        helper.setAccessible(true);
        helper.set(null, null);
        LocalBackend.start();
    }

    /** Logs in on the login screen, as a user does; returns what the app opens then (MainActivity for a permitted account). */
    public static Intent logIn(String pin, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(pin);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> login.isFinishing() || !login.loadingDialog.isShowing());
        return shadowOf(login).getNextStartedActivity();
    }

    /** The fragment of the given type that a screen holds. */
    public static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not created");
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
