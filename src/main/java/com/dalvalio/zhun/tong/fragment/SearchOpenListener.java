/*
 * Expands the search panel. It hides the clear icon, search icon and hint text, shows the top and
 * bottom layouts, marks the fragment as searching, then focuses the input and raises the keyboard.
 */
package com.dalvalio.zhun.tong.fragment;

import android.view.View;

/**
 * 搜索按钮事件
 *
 */
class SearchOpenListener implements View.OnClickListener {

  final ManagerFragment fragment;

  SearchOpenListener(ManagerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.clearIcon.setVisibility(View.GONE);
    fragment.searchIcon.setVisibility(View.GONE);
    fragment.hintText.setVisibility(View.GONE);
    fragment.topLayout.setVisibility(View.VISIBLE);
    fragment.bottomLayout.setVisibility(View.VISIBLE);

    fragment.isSearching = true;
    // The input is made focusable before requestFocus, because a view that cannot take focus
    // ignores the request.
    fragment.searchInput.setFocusable(true);
    fragment.searchInput.requestFocus();
    fragment.showKeyboard();
  }

}
