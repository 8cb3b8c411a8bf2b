package com.dalvalio.zhun.tong.fragment;

class MineClearCacheRunnable implements Runnable {

    final MineClearCacheClickListener listener;

    MineClearCacheRunnable(MineClearCacheClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Sends cacheClearedMessage as the message code to the menu handler.
        listener.fragment.handler.sendEmptyMessage(listener.fragment.cacheClearedMessage);
    }
}
