/*
 * Manager tab click: shows ViewPager page 1 and calls switchTab with the old and new index before
 * recording 1 as currentTab.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class MainManagerTabClickListener implements View.OnClickListener{
    final MainActivity activity;
    MainManagerTabClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(1);
        activity.switchTab(activity.currentTab, 1);
        activity.currentTab = 1;
    }
}
