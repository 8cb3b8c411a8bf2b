/*
 * Callback that receives the new selected index from HorizontalselectedView.
 */
package com.dalvalio.zhun.tong.ui;

public interface OnItemChangeListener {
     void onItemSelected(int path);
 }
