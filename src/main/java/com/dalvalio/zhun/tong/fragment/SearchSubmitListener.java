/*
 * Applies a typed keyword. With non-empty input it stores the text as fragment.name, reruns the
 * page's searchCampaign script and restores the icons and hint. It keeps the top layout shown but
 * collapses the bottom one, hides the keyboard and logs a click event. Empty input does nothing at
 * all.
 */
package com.dalvalio.zhun.tong.fragment;

import android.text.TextUtils;
import android.view.View;

class SearchSubmitListener implements View.OnClickListener {

  final ManagerFragment fragment;

  SearchSubmitListener(ManagerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (fragment.searchInput.getText() != null && !TextUtils.isEmpty(fragment.searchInput.getText())) {
      fragment.name = fragment.searchInput.getText().toString();
      // The hint shows the keyword wrapped in double quotes, so input abc appears as "abc".
      fragment.hintText.setText("\""+fragment.name+"\"");
      fragment.isSearching = true;
      fragment.webView.loadUrl("javascript:searchCampaign("+fragment.buildSearchParams()+")");
      fragment.clearIcon.setVisibility(View.VISIBLE);
      fragment.searchIcon.setVisibility(View.VISIBLE);
      fragment.hintText.setVisibility(View.VISIBLE);
      fragment.topLayout.setVisibility(View.VISIBLE);
      fragment.bottomLayout.setVisibility(View.GONE);
      fragment.hideKeyboard();
      String pageName = ManagerFragment.class.getSimpleName();
      fragment.helper.sendClickEvent(pageName, "JZTAPP_2017070613|52", null, pageName);
    }
  }//end onclick
}
