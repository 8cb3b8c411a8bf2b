/*
 * Runs on the looper of the thread that creates it and turns the codes sent by
 * ConsumerRecordCallback and ConsumerRecordResetClickListener into calls to updateLoadingStatus.
 */
package com.dalvalio.zhun.tong;

import android.os.Handler;
import android.os.Message;

/**
 * Maps message codes to list status. 1 means loading, 2 loaded, 3 failed and 5 empty.
 */
class ConsumerRecordHandler extends Handler {
    final ConsumerRecordActivity activity;

    ConsumerRecordHandler(ConsumerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: {
                // The loading status appears only for page 1 and only once loading is true, so
                // loads of later pages show none.
                if (1 == activity.pageIndex) {
                    if (activity.loading) {
                        activity.updateLoadingStatus(1);
                    }
                }
            }
            break;
            case 2: {
                if (1 == activity.pageIndex) {
                    activity.updateLoadingStatus(2);
                }
                // Ends the pull gesture. The increment makes the next pull-up request the
                // following page: after page 1 loads, pageIndex becomes 2.
                activity.recordList.onRefreshComplete();
                activity.pageIndex++;
            }
            break;
            case 3: {
                ConsumerRecordActivity.log.debug(" handler failed");
                // Failure is shown on any page, unlike the loading, loaded and empty codes, which
                // apply only to page 1.
                activity.updateLoadingStatus(3);
            }
            break;
            case 5: {
                if (1 == activity.pageIndex) {
                    activity.updateLoadingStatus(5);
                }
            }
            break;
            default:
                break;
        }
    }
}
