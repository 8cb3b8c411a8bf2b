package com.dalvalio.zhun.tong;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/**
 * Common base of the app's screens.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Shows an error message as a short toast.
     */
    public void showToastErrMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
