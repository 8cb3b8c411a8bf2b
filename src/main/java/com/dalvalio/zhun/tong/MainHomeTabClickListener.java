/*
 * Home tab click: shows ViewPager page 0 and calls switchTab with the old and new index before
 * recording 0 as currentTab.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class MainHomeTabClickListener implements View.OnClickListener{
    final MainActivity activity;
    MainHomeTabClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(0);
        activity.switchTab(activity.currentTab, 0);
        activity.currentTab = 0;
    }
}
