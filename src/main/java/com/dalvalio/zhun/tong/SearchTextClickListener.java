/*
 * Searches by the typed campaign name: the input text is stored as campaignName and, if it is
 * non-empty, passed with the built parameters to the page's searchCampaign function.
 */
package com.dalvalio.zhun.tong;

import android.text.TextUtils;
import android.view.View;

class SearchTextClickListener implements View.OnClickListener {

    final SearchActvity activity;

    SearchTextClickListener(SearchActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.searchInput.getText() != null) {
            // campaignName is updated even when empty, so a cleared box overwrites the old name
            // without running a search.
            activity.campaignName = activity.searchInput.getText().toString();
            if (!TextUtils.isEmpty(activity.campaignName)) {
                String html5Param = activity.buildParams();
                activity.webView.loadUrl("javascript:searchCampaign(" + html5Param + ")");
            }
        }
    }
}
