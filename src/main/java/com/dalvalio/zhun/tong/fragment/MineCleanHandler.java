package com.dalvalio.zhun.tong.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Handles two codes. pageType ends with the confirm dialog; secondaryType ends cache cleaning with
 * a toast.
 */
class MineCleanHandler extends Handler {

    final MineFragment fragment;

    MineCleanHandler(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // These are two separate ifs, so both branches run if pageType equals secondaryType.
        if (msg.what == fragment.pageType) {
            if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                fragment.loadingDialog.dismiss();
            }
            fragment.showConfirmDialog();
        }
        if (msg.what == fragment.secondaryType) {
            if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                fragment.loadingDialog.dismiss();
            }
            Toast.makeText(fragment.context, "清理完毕", Toast.LENGTH_SHORT).show();
        }
    }
}
