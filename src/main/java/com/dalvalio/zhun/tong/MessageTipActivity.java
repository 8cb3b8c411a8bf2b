/*
 * Shows the tip layout and makes its top-left layout respond through MessageTipBackClickListener.
 */
package com.dalvalio.zhun.tong;

import android.os.Bundle;
import android.widget.RelativeLayout;

/**
 * 预警提醒页面Activity
 */

public class MessageTipActivity extends BaseActivity {
    private RelativeLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_tip);
        // initViews must run first, since bindListeners uses the backLayout it looks up.
        initViews();
        bindListeners();
    }


    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.top_left_button_layout);
    }

    private void bindListeners() {
        backLayout.setOnClickListener(new MessageTipBackClickListener(this));
    }

}
