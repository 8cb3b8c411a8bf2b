package com.dalvalio.zhun.tong.fragment;

import android.view.View;

class MineClearCacheClickListener implements View.OnClickListener {

    final MineFragment fragment;

    MineClearCacheClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showTipDialog("正在清理，请稍候");
        fragment.helper.sendClickEvent("MineFragment", "JZTAPP_2017070613|65", null, "MineFragment");
        // The cleaning tip stays up for 1500 ms, then the runnable posts cacheClearedMessage to the
        // menu handler.
        fragment.handler.postDelayed(new MineClearCacheRunnable(this), 1500);
    }
}
