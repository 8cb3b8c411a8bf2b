/*
 * Mine tab click: shows ViewPager page 2 and calls switchTab with the old and new index before
 * recording 2 as currentTab.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class MainMineTabClickListener implements View.OnClickListener{
    final MainActivity activity;
    MainMineTabClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(2);
        activity.switchTab(activity.currentTab, 2);
        activity.currentTab = 2;
    }
}
