/*
 * Loads the indicator bitmap into the given PageSliderTab on its first global layout and stores
 * the bitmap's size there, where the tab's onDraw reads it to place the indicator.
 */
package com.dalvalio.zhun.tong.ui;

import android.graphics.BitmapFactory;
import android.view.ViewTreeObserver;

import com.dalvalio.zhun.tong.R;

class GlobalLayoutBitmapLoader implements ViewTreeObserver.OnGlobalLayoutListener {

	final PageSliderTab tab;

	GlobalLayoutBitmapLoader(PageSliderTab tab) {
		this.tab = tab;
	}
	
	@Override
	public void onGlobalLayout() {
		//下面选中的图片
		tab.indicatorBitmap = BitmapFactory.decodeResource(tab.getResources(), R.drawable.jzt_indicator);
		tab.indicatorWidth = tab.indicatorBitmap.getWidth();
		tab.indicatorHeight = tab.indicatorBitmap.getHeight();
		// Unregistering here means the resource is decoded once rather than on every later layout
		// pass.
		tab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}

}
