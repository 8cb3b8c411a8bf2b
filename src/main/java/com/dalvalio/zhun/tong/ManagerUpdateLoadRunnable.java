/*
 * Builds and loads the ManagerUpdateActivity page URL: a non-empty pageUrl gets the platform
 * parameter and the portal host, is stored back into pageUrl, then loaded; a null or empty pageUrl
 * finishes the activity.
 */
package com.dalvalio.zhun.tong;

import android.text.TextUtils;

import com.dalvalio.zhun.tong.util.LoginManager;

class ManagerUpdateLoadRunnable implements Runnable {
    final ManagerUpdateActivity activity;
    ManagerUpdateLoadRunnable(ManagerUpdateActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(activity.pageUrl)){
            // Uses & when a query already exists, else ?; e.g. "/r?id=3" becomes "/r?id=3&" plus
            // the parameter, then gets the host prefixed.
            if(activity.pageUrl.contains("?")){
                activity.pageUrl = activity.pageUrl + "&" + LoginManager.getPlatformParam();
            }else{
                activity.pageUrl = activity.pageUrl + "?" + LoginManager.getPlatformParam();
            }
            activity.pageUrl = "https://portal.example" + activity.pageUrl;
            activity.webView.loadUrl(activity.pageUrl);
        } else {
            activity.finish();
        }
    }
}
