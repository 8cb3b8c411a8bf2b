/*
 * Serves a pager's pages from a list of fragments set after construction, with optional matching
 * titles.
 */
package com.dalvalio.zhun.tong.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages are a fixed list of fragments. Titles are optional; without them getPageTitle is null.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Throws if no list is set; the pager asks only for positions below getCount.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Zero pages until setFragments is called.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A shorter titles list leaves the later pages untitled; three fragments with two titles
        // give null for position 2.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
