package com.dalvalio.zhun.tong;

class ManagerUpdateFilterTypeListener implements OnIndexSelectedListener {
    final ManagerUpdateActivity activity;
    ManagerUpdateFilterTypeListener(ManagerUpdateActivity activity){
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index) {
        // Index 0 opens no filters; only positive indexes call showFilters. The page calls on the
        // web view's bridge thread, and showFilters touches views, so it runs on the UI thread.
        if(index > 0){
            activity.runOnUiThread(() -> activity.showFilters(index));
        }
    }
}
