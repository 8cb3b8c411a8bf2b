/*
 * Logs the user out from a mine-page dialog: it clears the login through LoginManager, closes the
 * dialog, then finishes the host activity.
 */
package com.dalvalio.zhun.tong.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.dalvalio.zhun.tong.util.LoginManager;

class MineLogoutClickListener implements View.OnClickListener {

    final MineFragment fragment;
    final Dialog dialog;

    MineLogoutClickListener(MineFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        LoginManager.exitLogin(fragment.context);
        // The next step casts fragment.context to Activity to finish it, so that context must be
        // an Activity.
        dialog.dismiss();
        ((Activity) fragment.context).finish();
    }
}
