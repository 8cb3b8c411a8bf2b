package com.dalvalio.zhun.tong;

class ManagerUpdateProgressListener implements OnIndexSelectedListener {
    final ManagerUpdateActivity activity;
    ManagerUpdateProgressListener(ManagerUpdateActivity activity){
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index) {
        // Index 0 opens no filters; only positive indexes call showFilters.
        if(index > 0){
            activity.showFilters(index);
        }
    }
}
