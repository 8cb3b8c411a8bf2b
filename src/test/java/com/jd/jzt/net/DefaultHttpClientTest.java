/*
 * Tests DefaultHttpClient through a JSON post and through its two cookie jars. In the first test,
 * the local backend has no route for the posted path, so it answers 404 with success false. The
 * test expects exactly one callback, onFailure, delivered on the main looper. In the second test,
 * each jar gets the same session parameters and must turn them into cookies for the request's
 * host.
 */
package com.jd.jzt.net;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.dalvalio.zhun.tong.AppTest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import org.junit.Test;

/** The OkHttp client behind the recharge list and the image upload. */
public class DefaultHttpClientTest extends AppTest {

    @Test
    public void aRefusedRequestReachesOnFailureOnTheMainThread() throws Exception {
        final List<String> calls = new ArrayList<>();
        new DefaultHttpClient().postJson("https://service.example/app/finance/account/noSuchList", new HashMap<String, String>(), "{}", new HttpCallback() {
            public void onSuccess(String data) {
                calls.add("success");
            }

            public void onFailure(String failBody) {
                // The "main " prefix is added only when the callback runs on the main looper, so a
                // background delivery would make the assertion fail.
                calls.add((Looper.myLooper() == Looper.getMainLooper() ? "main " : "") + "failure");
            }

            public void onError(String errorMessage) {
                calls.add("error");
            }
        });
        // Blocks until the first callback has recorded something.
        AppTest.waitFor(() -> !calls.isEmpty());
        // Fails on any second callback, on onSuccess or onError, or on a delivery off the main
        // thread.
        assertEquals("[main failure]", calls.toString());
    }

    @Test
    public void bothCookieJarsSendEachSessionParamAsACookieOfTheRequestHost() {
        DefaultHttpClient client = new DefaultHttpClient();
        HashMap<String, String> params = new HashMap<>();
        params.put("pt_key_jzt", "1900000000000-0a1b2c");
        params.put("app_pin", "adv_main");
        HttpUrl url = HttpUrl.parse("https://ads.example/opt/message/upload");
        // Both jar types are built from the same client and params, so they must send the same
        // cookies.
        for (CookieJar jar : new CookieJar[]{new DefaultHeaderCookieJar(client, params), new FixedHeaderCookieJar(client, params)}) {
            HashMap<String, String> sent = new HashMap<>();
            for (Cookie cookie : jar.loadForRequest(url)) {
                // Each cookie is scoped to the exact host of the URL.
                assertEquals("ads.example", cookie.domain());
                sent.put(cookie.name(), cookie.value());
            }
            // Map equality means no param may be dropped, renamed or added.
            assertEquals(params, sent);
        }
    }
}
