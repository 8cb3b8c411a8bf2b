/*
 * ViewPager whose swiping can be switched off. While scrollDisabled is true it neither intercepts
 * nor handles touches, so swipes cannot change pages, though setCurrentItem still can.
 */
package com.dalvalio.zhun.tong.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class UIMyViewPager extends ViewPager {


	private boolean scrollDisabled;

	public UIMyViewPager(Context context) {
		super(context, null);
	}

	public UIMyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollDisabled(boolean disabled) {
		this.scrollDisabled = disabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false from both methods leaves the touches to child views; the flag starts
		// false, so paging works until it is set.
		if (this.scrollDisabled)
			return false;
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (this.scrollDisabled)
			return false;
		return super.onInterceptTouchEvent(event);
	}
}
