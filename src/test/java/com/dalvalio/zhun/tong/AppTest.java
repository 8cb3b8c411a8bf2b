package com.dalvalio.zhun.tong;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.dalvalio.zhun.tong.util.LoginManager;
import com.weltetia.jdpush.JDPushService;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.LocalBackend;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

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

    /**
     * Plays the host for the push service the app asked for (Robolectric records a started service and does not
     * create it): on Wi-Fi (Robolectric's default network has no type name, which the push SDK reads), creates the
     * recorded JDPushService and runs its start command.
     */
    public static ServiceController<JDPushService> runPushService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        Field typeName = NetworkInfo.class.getDeclaredField("mTypeName");
        typeName.setAccessible(true);
        typeName.set(wifi, "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        Intent[] start = new Intent[1];
        waitFor(() -> (start[0] = shadowOf(app).getNextStartedService()) != null);
        return Robolectric.buildService(JDPushService.class, start[0]).create().startCommand(0, 1);
    }
}
