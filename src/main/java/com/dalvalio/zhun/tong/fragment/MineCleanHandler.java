package com.dalvalio.zhun.tong.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Handles two codes. versionMessage ends with the confirm dialog; cacheClearedMessage ends cache
 * cleaning with a toast.
 */
class MineCleanHandler extends Handler {

    final MineFragment fragment;

    MineCleanHandler(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // These are two separate ifs, so both branches run if versionMessage equals
        // cacheClearedMessage.
        if (msg.what == fragment.versionMessage) {
            if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                fragment.loadingDialog.dismiss();
            }
            fragment.showConfirmDialog();
        }
        if (msg.what == fragment.cacheClearedMessage) {
            if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                fragment.loadingDialog.dismiss();
            }
            Toast.makeText(fragment.context, "清理完毕", Toast.LENGTH_SHORT).show();
        }
    }
}
