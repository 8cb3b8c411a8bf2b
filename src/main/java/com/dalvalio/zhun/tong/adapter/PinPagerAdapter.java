package com.dalvalio.zhun.tong.adapter;

import android.view.View;

import com.dalvalio.zhun.tong.fragment.mainpage.ViewPagerAdapter;

import java.util.List;

/**
 * Guide pages: the home chart's view-list pager adapter, given its views up front.
 */
public class PinPagerAdapter extends ViewPagerAdapter {

    public PinPagerAdapter(List<View> views) {
        setViews(views);
    }
}
