/*
 * Passes pager scroll progress into PageSliderTab's currentPage and pageOffset and redraws the
 * strip, and recolors the tab titles when a page becomes selected.
 */
package com.dalvalio.zhun.tong.ui;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final PageSliderTab tab;

	TabPageChangeListener(PageSliderTab tab) {
		this.tab = tab;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		tab.currentPage = position;
		tab.pageOffset = positionOffset;
		tab.invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		tab.highlightTab(position);
	}
}
