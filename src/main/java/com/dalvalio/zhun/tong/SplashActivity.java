package com.dalvalio.zhun.tong;

import android.os.Bundle;

import com.dalvalio.zhun.tong.http.HttpAsyncTask;
import com.dalvalio.zhun.tong.util.CookieBuilder;
import com.dalvalio.zhun.tong.util.LoginManager;
import com.dalvalio.zhun.tong.util.Logger;
import com.dalvalio.zhun.tong.util.PrefsStore;

/**
 * Launcher. Shows the guide on the first start, login without a valid ticket, and otherwise
 * checks the user's rights before opening the home screen (SplashResponseCallback).
 */
public class SplashActivity extends BaseActivity implements Runnable {
    Logger logger = new Logger(SplashActivity.class.getSimpleName());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (PrefsStore.getInstance().getBoolean(this, "user_first_time")) {
            FirstStartAppActivity.start(this);
            finish();
        } else if (LoginManager.isNotLoggedIn()) {
            goToLogin();
        } else {
            HttpAsyncTask task = new HttpAsyncTask();
            task.setUrl("https://portal.example/common/getLoginInfo");
            task.setCookie(CookieBuilder.buildA2Cookie());
            task.setPostBody(LoginManager.getRequestLineParams());
            task.setListener(new SplashResponseCallback(this));
            task.execute();
        }
    }

    /**
     * May be called from a worker thread and more than once for one request, so the switch runs
     * on the main thread and only while this screen is not finishing.
     */
    final void goToLogin() {
        runOnUiThread(this);
    }

    @Override
    public void run() {
        if (!isFinishing()) {
            LoginActivity.start(this);
            finish();
        }
    }
}
