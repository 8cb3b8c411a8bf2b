/*
 * Horizontal tab strip for a UIMyViewPager. setViewPager builds one centered TextView per adapter
 * page and registers TabPageChangeListener, which writes currentPage and pageOffset as the pager
 * scrolls and then triggers a redraw. onDraw slides an indicator bitmap between the current tab
 * and the next one in proportion to that offset, and highlightTab recolors the titles when a page
 * is selected. GlobalLayoutBitmapLoader fills in the bitmap and its size after the first layout,
 * and tab clicks reach the pager through TabClickListener. The pager's adapter must be set before
 * setViewPager, or no tabs are built.
 */
package com.dalvalio.zhun.tong.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.util.DeviceInfo;

public class PageSliderTab extends HorizontalScrollView {
	UIMyViewPager viewPager;
	Bitmap indicatorBitmap;
	float indicatorWidth;
	float indicatorHeight;
	private LinearLayout tabContainer;
	private Paint indicatorPaint;
	float pageOffset;
	private int pageCount;
	private TabPageChangeListener pageChangeListener = new TabPageChangeListener(this);
	private float strokeWidth = 2.0f;
	private float tabHeight = 46f;
	private float tabTextSize = 15f;
	int currentPage = 0;
	private Context context;

	public PageSliderTab(Context context) {
		this(context, null);
	}
	
	public PageSliderTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutBitmapLoader(this));
		initViews();
	}

	private void initViews() {
		tabContainer = new LinearLayout(context);
	    tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabContainer.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		addView(tabContainer);
		indicatorPaint = new Paint();
		indicatorPaint.setColor(context.getResources().getColor(R.color.gf_red));
		indicatorPaint.setAntiAlias(true);
		strokeWidth = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, strokeWidth, context.getResources().getDisplayMetrics());
		indicatorPaint.setStrokeWidth(strokeWidth);
		tabHeight = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, tabHeight, context.getResources().getDisplayMetrics());
	}

	public void setViewPager(UIMyViewPager myViewPager){
		try {
			viewPager = myViewPager;
			// The listener is added before the adapter check, so it stays registered even when no
			// tabs are built.
			viewPager.addOnPageChangeListener(pageChangeListener);
			if (viewPager.getAdapter() == null || viewPager.getAdapter().getCount() <= 0) {
				return;
			}
			pageCount = viewPager.getAdapter().getCount();
			// Each tab gets an equal share of the screen width with weight 1; for example, a 1080
			// px screen with 3 pages gives 360 px per tab.
			int w = (int) DeviceInfo.getScreenWidth(context) /pageCount;
			for(int i=0 ; i<pageCount ; i++){
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						w, (int) tabHeight, 1);
				TextView tv = new TextView(context);
				tv.setLayoutParams(lp);
				tv.setGravity(Gravity.CENTER);
				tv.setTextSize(tabTextSize);
				tv.setText(viewPager.getAdapter().getPageTitle(i));
				tabContainer.addView(tv);
				tv.setOnClickListener(new TabClickListener(this, i));
			}
			highlightTab(currentPage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Only a listener set before setViewPager reaches the pager, because setViewPager registers
	 * whatever this field holds at that moment.
	 */
	public void setOnPageChangeListener(TabPageChangeListener listener){
		pageChangeListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h = getHeight();
		System.out.println("height:" + h);
		View tabView = tabContainer.getChildAt(currentPage);
		// No tab is built before setViewPager, or for a pager without pages.
		if (tabView == null) {
			return;
		}
		float x1 = tabView.getLeft();
		float x2 = tabView.getRight();
		
		if(currentPage < pageCount - 1 && pageOffset>0){
			tabView = tabContainer.getChildAt(currentPage + 1);
			float nextX1 = tabView.getLeft();
			float nextX2 = tabView.getRight();
			// The indicator's edges blend linearly between the two tabs: tabs at 0–360 and 360–720
			// with offset 0.25 give 90–450, so the bitmap is centered at 270.
			x1 = nextX1 * pageOffset + x1 * (1 - pageOffset);
			x2 = nextX2 * pageOffset + x2 * (1 - pageOffset);
		}
		float x = (x1 + x2 - indicatorWidth)/2f;
		canvas.drawBitmap(indicatorBitmap,x, h - indicatorHeight,indicatorPaint);
	}
	
	final void highlightTab(int index){
		try {
			// An index at or beyond pageCount leaves every color unchanged, and any exception
			// thrown while recoloring is swallowed.
			if(index < pageCount){
				for(int i=0 ; i<pageCount ; i++){
					TextView tv = (TextView) tabContainer.getChildAt(i);
					if(i == index)
						tv.setTextColor(getResources().getColor(R.color.gf_color_ff666666));
					else
						tv.setTextColor(getResources().getColor(R.color.gf_color_ff8f8f8f));
				}
			}
		} catch (Exception e) {
		}
		
	}
}
