/*
 * Covers the login screen against the local backend: a good login, a wrong password, empty fields,
 * an account without permission, and the look of the login button. It also checks the splash
 * screen reusing a stored session and logout from the mine tab. loginScreen builds a bare
 * LoginActivity and types into its fields. The tests then tap login and poll with waitFor, since
 * each answer comes back asynchronously. State left behind, the stored power info and the session,
 * is read back through PrefsStore and LoginManager.
 */
package com.dalvalio.zhun.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvalio.zhun.tong.util.LoginManager;
import com.dalvalio.zhun.tong.util.PrefsStore;
import com.weltetia.jdma.JDMaInterface;
import com.weltetia.jdma.minterface.ClickInterfaceParam;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, splash auto-login and logout, from the screens the user starts on, against the local backend. */
public class LoginTest extends AppTest {

    private static LoginActivity loginScreen(String account, String password) {
        // Built with no intent, as the screen is when opened directly.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        return login;
    }

    private static String errorDialogText() {
        // Reads the most recent dialog, so it must be called after the dialog being checked has
        // been shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_errorInfo)).getText().toString();
    }

    private static String powerInfo() {
        // The stored power info JSON, or null once logout has cleared it.
        return PrefsStore.getInstance().getString(RuntimeEnvironment.getApplication(), "user_power_info");
    }

    @Test
    public void aPermittedAccountLogsInToTheMainScreen() throws Exception {
        Intent next = logIn("adv_main", "main123");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The stored power info names the logged-in pin.
        assertTrue(powerInfo().contains("\"pin\":\"adv_main\""));
        boolean reported = false;
        // Scans every recorded click event; |= stays true once any event matches both the login
        // event id and the pin.
        for (ClickInterfaceParam event : JDMaInterface.clickData) {
            reported |= "JZTAPP_2017070613|69".equals(event.event_id) && "adv_main".equals(event.pin);
        }
        assertTrue(reported);
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndNoCaptcha() throws Exception {
        LoginActivity login = loginScreen("adv_main", "wrong");
        login.findViewById(R.id.login_button).performClick();
        // The loading dialog closing marks the end of the login request.
        waitFor(() -> !login.loadingDialog.isShowing());
        assertEquals("用户名或密码错误", errorDialogText());
        // login_layout stays gone, so a wrong password brings up no captcha.
        assertEquals(View.GONE, login.findViewById(R.id.login_layout).getVisibility());
        assertFalse(login.isFinishing());
        assertTrue(LoginManager.isNotLoggedIn());
    }

    @Test
    public void anEmptyAccountOrPasswordIsNotSent() {
        // Each pair leaves one field empty: the password first, then the account.
        for (String[] typed : new String[][]{{"adv_main", ""}, {"", "main123"}}) {
            LoginActivity login = loginScreen(typed[0], typed[1]);
            login.findViewById(R.id.login_button).performClick();
            // Idling is enough here, because no request is made and nothing asynchronous is left
            // to wait for.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("请输入用户名或密码", errorDialogText());
            assertFalse(login.loadingDialog.isShowing());
            assertTrue(LoginManager.isNotLoggedIn());
        }
    }

    @Test
    public void anAccountWithoutPermissionStaysOnTheLoginScreen() throws Exception {
        LoginActivity login = loginScreen("adv_viewer", "view123");
        login.findViewById(R.id.login_button).performClick();
        // This account's refusal comes as a toast rather than the error dialog.
        waitFor(() -> "该账号没有广告投放权限".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // null means no next screen was started.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aLaterLaunchLogsInWithTheKeptSessionUnlessTheServerRefusesIt() throws Exception {
        logIn("adv_main", "main123");
        // Marks the guide as seen, so the splash screen decides by the session alone.
        PrefsStore.getInstance().putBoolean(RuntimeEnvironment.getApplication(), "user_first_time", false);
        assertEquals(MainActivity.class.getName(), relaunch());

        // A session the server does not accept sends the user to the login screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("wjlogin_sdk_session", Context.MODE_PRIVATE)
                .edit().putString("a2", "99999999999999-forged").commit();
        // The forged a2 written above makes the splash screen's session check fail.
        assertEquals(LoginActivity.class.getName(), relaunch());
    }

    /** Launches the splash screen and returns the name of the activity it goes on to. */
    private static String relaunch() throws Exception {
        // Built with no intent, as the launcher would start it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen finishes once it has chosen where to go, which can take a server round
        // trip.
        waitFor(splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void logoutAsksFirstThenEndsTheSession() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("adv_main", "main123")).setup().get();
        main.findViewById(R.id.tab_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // logout_confirm only asks; the dialog it opens offers cancel and confirm.
        main.findViewById(R.id.logout_confirm).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_logout_cancel).performClick();
        assertFalse(ask.isShowing());
        // Cancel closes the dialog and keeps the session.
        assertFalse(LoginManager.isNotLoggedIn());

        main.findViewById(R.id.logout_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_logout_confirm).performClick();
        // Idles so that the work the confirm tap posted has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LoginManager.isNotLoggedIn());
        assertNull(powerInfo());
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Other screens may have been started before the login screen, so this drains the
        // application's queue until the login intent comes up.
        while (!LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    @Test
    public void theLoginButtonLooksEnabledOnlyWithBothFieldsFilled() {
        LoginActivity login = loginScreen("adv_main", "");
        View button = login.findViewById(R.id.login_button);
        // Only the account is filled in, so the disabled background is shown.
        assertEquals(R.drawable.shape_login_btn_disabled, shadowOf(button.getBackground()).getCreatedFromResId());
        ((EditText) login.findViewById(R.id.et_password)).setText("m");
        // A single character in the password is enough to switch to the enabled background.
        assertEquals(R.drawable.shape_login_btn_enabled, shadowOf(button.getBackground()).getCreatedFromResId());
        ((EditText) login.findViewById(R.id.et_password)).setText("");
        assertEquals(R.drawable.shape_login_btn_disabled, shadowOf(button.getBackground()).getCreatedFromResId());
    }
}
