/*
 * Drives the update check through VersionResponseHandler and AppVersionChecker, with a callback
 * that records each call as a string, in order. The first test feeds raw answers straight to the
 * handler. A body without a usable code or url calls nothing and leaves the stored version at -1,
 * failures call onMessage, and a complete answer is offered and stored. The second test stores the
 * installed version and lets the checker ask the server. It then checks again to show that the
 * stored newer version is offered at once.
 */
package com.dalvalio.zhun.tong.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dalvalio.zhun.tong.AppTest;
import com.dalvalio.zhun.tong.bean.AppVersionInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The update check: what a version answer must hold to be kept and offered, and when the kept one is offered unasked. */
public class VersionResponseHandlerTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final PrefsStore prefs = PrefsStore.getInstance();
    private final List<String> calls = new ArrayList<>();
    private final VersionCallback callback = new VersionCallback() {
        public void onVersionAvailable(AppVersionInfo info) {
            // One string per offer holds the code, name and url, so one assertion compares all
            // three.
            calls.add(info.getVersionCode() + " " + info.getVersionName() + " " + info.getUrl());
        }

        public void onMessage(String message) {
            calls.add("message");
        }

        public void onFinished() {
            calls.add("finished");
        }
    };

    @Test
    public void onlyAVersionWithACodeAndAUrlIsKeptAndOffered() {
        VersionResponseHandler handler = new VersionResponseHandler(AppVersionChecker.getInstance(), app, callback);
        // An empty body, version code 0 and an empty url each count as no version: no callback
        // runs and nothing is stored.
        handler.onSuccess("");
        handler.onSuccess("{\"success\":true,\"data\":{\"versionCode\":0,\"url\":\"https://a.example/0.apk\"}}");
        handler.onSuccess("{\"success\":true,\"data\":{\"versionCode\":3,\"url\":\"\"}}");
        assertEquals(0, calls.size());
        // -1 is what getVersionInt returns while no version is stored.
        assertEquals(-1, prefs.getVersionInt(app, "app_version"));

        handler.onSuccess("{\"success\":false,\"msg\":\"busy\"}");
        handler.onSuccess("<html>");
        handler.onError(404, " resCode error");
        // A refusal, a non-JSON body and an HTTP error each give exactly one onMessage and no
        // onFinished.
        assertEquals(Arrays.asList("message", "message", "message"), calls);

        calls.clear();
        handler.onSuccess("{\"success\":true,\"data\":{\"versionCode\":3,\"versionName\":\"1.2.0\",\"url\":\"https://a.example/3.apk\"}}");
        assertEquals(Arrays.asList("3 1.2.0 https://a.example/3.apk"), calls);
        // The accepted version is kept under three keys, from which the checker later offers it
        // without a request.
        assertEquals(3, prefs.getVersionInt(app, "app_version"));
        assertEquals("1.2.0", prefs.getVersionString(app, "app_version_name"));
        assertEquals("https://a.example/3.apk", prefs.getVersionString(app, "app_version_url"));
    }

    @Test
    public void aKeptNewerVersionIsOfferedWithoutAskingTheServer() throws Exception {
        // The kept version is the installed one (1): the server is asked, and its newer version is kept.
        prefs.putInt(app, "app_version", 1);
        // The stored version 1 and its url match the installed one, so the checker goes to the
        // server.
        prefs.putVersionString(app, "app_version_url", "https://a.example/1.apk");
        AppVersionChecker.getInstance().checkVersion(app, callback);
        // The answer comes back asynchronously, so the test waits for both calls: onFinished
        // first, then the offer.
        AppTest.waitFor(() -> calls.size() == 2);
        String offered = "2 1.1.0 https://app-server.example/download/app-1.1.0.apk";
        assertEquals(Arrays.asList("finished", offered), calls);

        calls.clear();
        // The stored version 2 is newer than the installed 1, so it is offered before this call
        // returns, and no onFinished is recorded.
        AppVersionChecker.getInstance().checkVersion(app, callback);
        assertEquals(Arrays.asList(offered), calls);
    }
}
