/*
 * Click handler bound to one tab's index; a click moves the tab's pager to that page, and the
 * pager's listeners then update the strip.
 */
package com.dalvalio.zhun.tong.ui;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final PageSliderTab tab;
	final int index;

	TabClickListener(PageSliderTab tab, int index) {
		this.tab = tab;
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		tab.viewPager.setCurrentItem(index);
	}
	
}
