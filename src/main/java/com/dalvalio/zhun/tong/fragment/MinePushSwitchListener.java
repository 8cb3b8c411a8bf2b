/*
 * Switch listener on the mine page that saves the push choice under the user_message_tip
 * preference, starts or stops push delivery to match, and reports the toggle.
 */
package com.dalvalio.zhun.tong.fragment;

import android.widget.CompoundButton;

import com.weltetia.jdpush.JDPushInterface;
import com.dalvalio.zhun.tong.util.PrefsStore;

class MinePushSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final MineFragment fragment;

    MinePushSwitchListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The preference is written before push is toggled, so the saved value follows the switch
        // even if the push call throws.
        PrefsStore.getInstance().putBoolean(fragment.context, "user_message_tip", isChecked);
        if (isChecked) {
            JDPushInterface.startPush(fragment.context);
        } else {
            JDPushInterface.stopPush(fragment.context);
        }
        fragment.helper.sendClickEvent("MineFragment", "JZTAPP_2017070613|64", null, "MineFragment");
    }
}
