/*
 * Consumes clicks and does nothing with them; the fragment it receives is only stored.
 */
package com.dalvalio.zhun.tong.fragment;

import android.view.View;

/**
 * 点击事件空实现
 *
 */
class NoOpClickListener implements View.OnClickListener {

  final ManagerFragment fragment;

  NoOpClickListener(ManagerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {

  }

}
