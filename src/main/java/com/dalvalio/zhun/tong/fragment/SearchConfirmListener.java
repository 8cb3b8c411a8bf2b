/*
 * Confirms the filter dialog. It closes the dialog if it is still showing. Then, only when a day
 * button is selected, it marks the fragment as searching, runs the page's searchCampaign script
 * with buildSearchParams, and logs a click event.
 */
package com.dalvalio.zhun.tong.fragment;

import android.view.View;

class SearchConfirmListener implements View.OnClickListener {
  final ManagerFragment fragment;

  SearchConfirmListener(ManagerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if(fragment.filterDialog.isShowing()){
      fragment.filterDialog.dismiss();
    }
    if(fragment.selectedButton!=null) {
      fragment.isSearching = true;
      fragment.webView.loadUrl("javascript:searchCampaign("+fragment.buildSearchParams()+")");
      String pageName = ManagerFragment.class.getSimpleName();
      fragment.helper.sendClickEvent(pageName, "JZTAPP_2017070613|53", null, pageName);
    }
  }
}
