package com.dalvalio.zhun.tong.fragment;

import android.view.View;

class SearchResetListener implements View.OnClickListener {

  final ManagerFragment fragment;

  SearchResetListener(ManagerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // When a search was applied, clears name and status and reloads the default campaign list.
    // Both branches collapse the panel and hide the keyboard.
    if(fragment.isSearching){
      fragment.name = null;
      fragment.status = null;
      fragment.hintText.setText("推广计划");
      // The flag is cleared so that a second reset press only collapses the panel.
      fragment.isSearching = false;
      fragment.webView.loadUrl("javascript:searchCampaign("+fragment.buildSearchParams()+")");
      fragment.clearIcon.setVisibility(View.VISIBLE);
      fragment.searchIcon.setVisibility(View.VISIBLE);
      fragment.hintText.setVisibility(View.VISIBLE);
      fragment.topLayout.setVisibility(View.GONE);
      fragment.bottomLayout.setVisibility(View.GONE);
      fragment.hideKeyboard();
    }else{
      fragment.clearIcon.setVisibility(View.VISIBLE);
      fragment.searchIcon.setVisibility(View.VISIBLE);
      fragment.hintText.setVisibility(View.VISIBLE);
      fragment.topLayout.setVisibility(View.GONE);
      fragment.bottomLayout.setVisibility(View.GONE);
      fragment.hideKeyboard();
    }
  }
}
