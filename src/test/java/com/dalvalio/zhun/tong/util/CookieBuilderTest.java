/*
 * Checks what CookieBuilder and LoginManager produce before login, after login, and once the
 * stored session has expired. The cookie string and the params map are both compared against one
 * expected map that the test grows and shrinks in step. It holds only the app id and request
 * source at first, then adds the session key and pin, and then drops the key after the session's
 * expiry is forced into the past through shared preferences.
 */
package com.dalvalio.zhun.tong.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.dalvalio.zhun.tong.AppTest;
import com.dalvalio.zhun.tong.LoginActivity;
import com.dalvalio.zhun.tong.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What every request carries: the session cookie, the line parameters; and the power info kept at login. */
public class CookieBuilderTest extends AppTest {

    @Test
    public void theSessionKeyIsSentOnlyWhileTheSessionIsValid() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Map<String, String> params = new HashMap<>();
        params.put("app_id_jzt", "299");
        params.put("req_f_jzt", "1");
        // Before login only the fixed app id 299 and req_f 1 are sent, each followed by a
        // semicolon.
        assertEquals("app_id_jzt=299;req_f_jzt=1;", CookieBuilder.buildA2Cookie());
        assertEquals(params, CookieBuilder.buildA2Params());
        assertNull(LoginManager.getUserPowerInfo(app));
        // Without a login the power info is null, but the request-line parameters are still built.
        assertEquals("requestFrom=1&appPlatform=2&versionCode=1", LoginManager.getRequestLineParams());

        logIn("adv_main", "main123");
        String a2 = LoginManager.getA2();
        // After login the key comes first and the pin last, with no semicolon after the pin.
        assertEquals("pt_key_jzt=" + a2 + ";app_id_jzt=299;req_f_jzt=1;app_pin=adv_main", CookieBuilder.buildA2Cookie());
        params.put("pt_key_jzt", a2);
        params.put("app_pin", "adv_main");
        assertEquals(params, CookieBuilder.buildA2Params());
        // The power info saved at login has is_main 1 for adv_main.
        assertEquals(1, LoginManager.getUserPowerInfo(app).getIs_main());

        // An expired session keeps the pin but no longer sends its key.
        app.getSharedPreferences("wjlogin_sdk_session", Context.MODE_PRIVATE).edit().putLong("a2_expires", 1).commit();
        // The expiry was written with commit, so the next build already sees it: the pin stays and
        // only pt_key_jzt goes.
        assertEquals("app_id_jzt=299;req_f_jzt=1;app_pin=adv_main", CookieBuilder.buildA2Cookie());
        params.remove("pt_key_jzt");
        assertEquals(params, CookieBuilder.buildA2Params());
    }
}
