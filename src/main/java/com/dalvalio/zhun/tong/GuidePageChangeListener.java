/*
 * Updates the guide screen's three-dot indicator when the ViewPager settles on a page. Pages 0 and
 * 1 show the indicator with their own dot marked. Page 2 hides it with INVISIBLE, which keeps its
 * layout space. Positions outside 0 to 2 change nothing.
 */
package com.dalvalio.zhun.tong;

import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final FirstStartAppActivity activity;

    GuidePageChangeListener(FirstStartAppActivity activity){
        this.activity = activity;
    }

    /**
     * Scroll progress is ignored; only the selected page matters.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0: {
                activity.indicatorLayout.setVisibility(View.VISIBLE);
                activity.dot1.setBackgroundResource(R.drawable.dot_selected);
                activity.dot2.setBackgroundResource(R.drawable.dot_unselected);
                activity.dot3.setBackgroundResource(R.drawable.dot_unselected);
                break;
            }
            case 1: {
                activity.indicatorLayout.setVisibility(View.VISIBLE);
                activity.dot1.setBackgroundResource(R.drawable.dot_unselected);
                activity.dot2.setBackgroundResource(R.drawable.dot_selected);
                activity.dot3.setBackgroundResource(R.drawable.dot_unselected);
                break;
            }
            case 2: {
                // The dots are left as they were; moving back to page 1 or 0 redraws all three.
                activity.indicatorLayout.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
