/*
 * Shows two MessageFragment pages in a swipeable pager with a tab strip: the first for belong type
 * 1, the second for belong type 3. onCreate reads the "target" extra, looks up the views, wires
 * the back button, then builds the pager, where it also calls the static HideTipCallback. The
 * callback is set through setCallback and stays in a static field until finish() clears it.
 */
package com.dalvalio.zhun.tong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RelativeLayout;

import com.dalvalio.zhun.tong.adapter.MainPagerAdapter;
import com.dalvalio.zhun.tong.fragment.HideTipCallback;
import com.dalvalio.zhun.tong.fragment.MessageFragment;
import com.dalvalio.zhun.tong.ui.PageSliderTab;
import com.dalvalio.zhun.tong.ui.UIMyViewPager;
import com.dalvalio.zhun.tong.util.DeviceInfo;
import com.dalvalio.zhun.tong.util.Logger;
import com.weltetia.jdma.JDMaInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户消息页面Activity
 */

public class MessageActivity extends FragmentActivity {
    private RelativeLayout backLayout;
    /**
     * Static, so it is shared across instances and stays set until an instance calls finish().
     */
    private static HideTipCallback callback;
    private MessageFragment balanceFragment;//余额不足提醒Fragment
    private MessageFragment budgetFragment;//预算撞线提醒Fragment
    private static final Logger logger = new Logger(MessageActivity.class.getSimpleName());
    private int targetTab;//目标tab 1：余额不足提醒，其他：预算撞线提醒
    private UIMyViewPager viewPager;
    private PageSliderTab tabSlider;
    private List<String> tipTitles = new ArrayList<>();

    public static void start(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            boolean isActivity = context instanceof Activity;
            if (!isActivity) {//如果不是展现在Activity中，则需要设置FLAG_ACTIVITY_NEW_TASK标识
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setClass(context, MessageActivity.class);
            context.startActivity(intent);
        }
    }

    public static void setCallback(HideTipCallback cal) {
        callback = cal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // start() puts no "target" extra, so a launch through it uses the default 1 and opens on
        // the first tab.
        targetTab = getIntent().getIntExtra("target", 1);
        // The views are looked up first, because bindListeners and initFragments use backLayout,
        // viewPager and tabSlider.
        initViews();
        bindListeners();
        initFragments();

        DeviceInfo.reportPageView(this);
    }

    /**
     * 初始化两个Fragment
     */
    private void initFragments() {
        balanceFragment = new MessageFragment();
        balanceFragment.setBelongType(1);
        budgetFragment = new MessageFragment();
        budgetFragment.setBelongType(3);

        List<Fragment> fragsList = new ArrayList<>();
        fragsList.add(balanceFragment);
        fragsList.add(budgetFragment);
        // The fragment list and the title list are in the same order, so title i labels page i.
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mainPagerAdapter.setFragments(fragsList);
        tipTitles.add("余额不足提醒");
        tipTitles.add("预算撞线提醒");
        mainPagerAdapter.setTitles(tipTitles);
        viewPager.setAdapter(mainPagerAdapter);
        // The tab strip is attached only after the adapter is set on the pager.
        tabSlider.setViewPager(viewPager);

        //隐藏首页提示
        if (callback != null) {
            // hide() runs on each onCreate while a callback is set.
            callback.hide();
        }
        logger.debug(" target:" + targetTab);
        // Any target other than 1, e.g. 0 or 3, opens the second page.
        if (targetTab == 1)
            viewPager.setCurrentItem(0);
        else
            viewPager.setCurrentItem(1);
    }

    /**
     * 绑定控件 ViewPager
     */
    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.top_left_button_layout);
        tabSlider = (PageSliderTab) findViewById(R.id.sub_tabs);
        viewPager = (UIMyViewPager) findViewById(R.id.log_viewpager);
    }

    /**
     * 绑定单击事件
     */
    private void bindListeners() {
        backLayout.setOnClickListener(new MessageBackClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        JDMaInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JDMaInterface.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        if (callback != null) {
            callback = null;
        }

    }
}
