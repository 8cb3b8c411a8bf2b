/*
 * Applies the search filters: it closes the filter dialog if open, builds the parameters, and
 * calls the page's searchCampaign JavaScript function in the web view.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class SearchSubmitClickListener implements View.OnClickListener {

    final SearchActvity activity;

    SearchSubmitClickListener(SearchActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.filterDialog.isShowing()) {
            activity.filterDialog.dismiss();
        }

        String html5Param = activity.buildParams();
        // The buildParams output is inserted as is as the function argument, so it must form a
        // valid JavaScript expression.
        activity.webView.loadUrl("javascript:searchCampaign(" + html5Param + ")");
    }
}
