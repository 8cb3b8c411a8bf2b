/*
 * Expands or collapses the activity's filter container on each click, switching the supplied arrow
 * image between the open and closed drawables to match.
 */
package com.dalvalio.zhun.tong;

import android.view.View;
import android.widget.ImageView;

class ManagerUpdateTogglePanelClickListener implements View.OnClickListener {

    final ManagerUpdateActivity activity;
    /**
     * This arrow image is the one updated on each toggle; the caller supplies it instead of it
     * being read from the activity.
     */
    final ImageView arrowView;

    ManagerUpdateTogglePanelClickListener(ManagerUpdateActivity activity, ImageView arrowView) {
        this.activity = activity;
        this.arrowView = arrowView;
    }

    @Override
    public void onClick(View v) {
        // With no child views the click is ignored, so an empty container stays as it is and the
        // arrow keeps its state.
        if (activity.filterContainer.getChildCount() > 0) {
            if (activity.filterContainer.getVisibility() == View.GONE) {
                activity.filterContainer.setVisibility(View.VISIBLE);
                arrowView.setBackgroundResource(R.drawable.arrow_more_open);
            } else {
                activity.filterContainer.setVisibility(View.GONE);
                arrowView.setBackgroundResource(R.drawable.arrow_more);
            }
        }
    }
}
