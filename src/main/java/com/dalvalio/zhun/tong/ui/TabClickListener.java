package com.dalvalio.zhun.tong.ui;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final PageSliderTab tab;
	final int index;

	TabClickListener(PageSliderTab tab, int i) {
		this.tab = tab;
		index = i;
	}

	@Override
	public void onClick(View view) {
		// The pager's change listener then moves the indicator and highlight.
		tab.viewPager.setCurrentItem(index);
	}
	
}
