/*
 * On completion it sets result code 2, calls finishActivity(1) to close any activity this one
 * started with request code 1, then finishes itself.
 */
package com.dalvalio.zhun.tong;

class UpdateUnitNameCompleteListener implements OnCompleteListener {
    final UpdateUnitNameActivity activity;

    UpdateUnitNameCompleteListener(UpdateUnitNameActivity activity){
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.setResult(2);
        activity.finishActivity(1);
        activity.finish();
    }
}
