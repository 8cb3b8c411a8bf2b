/*
 * Hosts three fragments in a pager behind a bottom bar of three tabs, each an icon and a label.
 * Page positions 0, 1 and 2 map to the home, manager and mine fragments and to the same tab
 * indices used when restyling the bar. switchTab paints the new tab selected and the old one
 * unselected but neither moves the pager nor updates currentTab, so the caller must keep those in
 * step. Creation also asks the push SDK for a device token once per instance, and results returned
 * from other screens can switch to the manager tab or pass a type to the home fragment.
 */
package com.dalvalio.zhun.tong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvalio.zhun.tong.adapter.MainPagerAdapter;
import com.dalvalio.zhun.tong.fragment.MainPageFragment;
import com.dalvalio.zhun.tong.fragment.ManagerFragment;
import com.dalvalio.zhun.tong.fragment.MineFragment;
import com.dalvalio.zhun.tong.ui.UIMyViewPager;
import com.dalvalio.zhun.tong.util.Logger;
import com.weltetia.jdma.JDMaInterface;
import com.weltetia.jdpush.JDPushInterface;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity {
    UIMyViewPager viewPager;
    private static final Logger logger = new Logger(MainActivity.class.getSimpleName());
    private LinearLayout tabHome;
    private ImageView tabHomeIcon;
    private TextView tabHomeText;

    private LinearLayout tabManager;
    private ImageView tabManagerIcon;
    private TextView tabManagerText;

    private LinearLayout tabMine;
    private ImageView tabMineIcon;
    private TextView tabMineText;

    private MainPageFragment mainPageFragment;
    private ManagerFragment managerFragment;
    private MineFragment mineFragment;
    private List<Fragment> fragments = new ArrayList<>();
    private MainPagerAdapter pagerAdapter;
    /**
     * Index of the tab styled as selected; switchTab does not write it, so whoever calls switchTab
     * must update it, as onActivityResult does.
     */
    int currentTab = 0;

    /**
     * Set before the token request is issued so registerPush asks only once for this activity
     * instance; volatile makes the write visible across threads.
     */
    volatile boolean pushTokenRequested = false;

    private static boolean initialized = false;

    public static void start(final Context context) {
        if (context != null) {
            Intent intent = new Intent();
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setClass(context, MainActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        initTabViews();
        initFragments();
        bindTabClicks();

    }

    private void initTabViews() {
        tabHome = (LinearLayout) findViewById(R.id.tab_0);
        tabHomeIcon = (ImageView) findViewById(R.id.tab_0_icon);
        tabHomeText = (TextView) findViewById(R.id.tab_0_text);
        tabManager = (LinearLayout) findViewById(R.id.tab_1);
        tabManagerIcon = (ImageView) findViewById(R.id.tab_1_icon);
        tabManagerText = (TextView) findViewById(R.id.tab_1_text);
        tabMine = (LinearLayout) findViewById(R.id.tab_2);
        tabMineIcon = (ImageView) findViewById(R.id.tab_2_icon);
        tabMineText = (TextView) findViewById(R.id.tab_2_text);
        viewPager = (UIMyViewPager) findViewById(R.id.viewPager);
        viewPager.setScrollDisabled(true);
    }

    private void initFragments() {
        mainPageFragment = new MainPageFragment();
        managerFragment = new ManagerFragment();
        mineFragment = new MineFragment();
        // Insertion order fixes page positions: 0 home, 1 manager, 2 mine. switchTab and
        // setTabDeselected use the same indices.
        fragments.add(mainPageFragment);
        fragments.add(managerFragment);
        fragments.add(mineFragment);

        // The adapter receives the list after all three fragments are added, so its page order
        // matches the tab indices.
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);

    }

    private void bindTabClicks() {
        tabHome.setOnClickListener(new MainHomeTabClickListener(this));
        tabManager.setOnClickListener(new MainManagerTabClickListener(this));
        tabMine.setOnClickListener(new MainMineTabClickListener(this));

        // Push registration is triggered here, so it happens during onCreate after the tab
        // listeners are attached.
        registerPush();

    }

    void switchTab(int oldTab, int currentTab) {
        // Selecting the tab already shown returns early, so a repeat tap does not deselect the
        // current tab.
        if (currentTab < 0 || currentTab > 3 || oldTab == currentTab) {
            return;
        }
        // Example: switchTab(0, 2) paints mine as selected, then setTabDeselected(0) resets home
        // to its unselected icon and text color.
        switch (currentTab) {
            case 0:
                tabHomeIcon.setBackgroundResource(R.drawable.icon_home_selected);
                tabHomeText.setTextColor(getResources().getColor(R.color.color_tab_text_selected));
                break;
            case 1:
                tabManagerIcon.setBackgroundResource(R.drawable.icon_manager_selected);
                tabManagerText.setTextColor(getResources().getColor(R.color.color_tab_text_selected));
                break;
            case 2:
                tabMineIcon.setBackgroundResource(R.drawable.icon_mine_selected);
                tabMineText.setTextColor(getResources().getColor(R.color.color_tab_text_selected));
                break;
        }

        setTabDeselected(oldTab);
    }

    private void setTabDeselected(int oldTab) {
        // Indices outside 0..2 leave every tab unchanged.
        if (oldTab < 0 || oldTab > 2) {
            return;
        }

        switch (oldTab) {
            case 0:
                tabHomeIcon.setBackgroundResource(R.drawable.icon_home_unselected);
                tabHomeText.setTextColor(getResources().getColor(R.color.color_tab_text_unselected));
                break;
            case 1:
                tabManagerIcon.setBackgroundResource(R.drawable.icon_manager_unselected);
                tabManagerText.setTextColor(getResources().getColor(R.color.color_tab_text_unselected));
                break;
            case 2:
                tabMineIcon.setBackgroundResource(R.drawable.icon_mine_unselected);
                tabMineText.setTextColor(getResources().getColor(R.color.color_tab_text_unselected));
                break;
        }

    }

    /**
     * 向推送SDK注册，获取设备的devtoken
     */
    private void registerPush() {
        // The flag is checked and set before the asynchronous SDK call, so a second call made
        // before the token arrives does not request again.
        if (!pushTokenRequested) {
            pushTokenRequested = true;
            JDPushInterface.getDeviceToken(this, new MainDeviceTokenListener(this));
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            logger.debug("onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
            // Request code 1 with result code 2 goes to the manager tab: the manager fragment
            // searches first, then the bar is restyled from home (0) to manager (1) and currentTab
            // is recorded; the pager position is not changed here.
            if (requestCode == 1 && resultCode == 2) {
//                切换到管理
                managerFragment.searchCampaign();
                switchTab(0, 1);
                currentTab = 1;

            } else if (requestCode == 2 && resultCode == 2) {
                if (mainPageFragment != null) {
                    // A null data intent throws here and is swallowed by the catch below, leaving
                    // the home fragment's keyword unchanged.
                    String type = data.getStringExtra("currentType");
                    logger.debug("typeName:" + type);
                    mainPageFragment.updateKeyword(type);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SDK hooks run after the framework's own resume and pause handling.
        JDMaInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JDMaInterface.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
