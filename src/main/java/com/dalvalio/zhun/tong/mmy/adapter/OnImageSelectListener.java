/*
 * Callbacks an image grid fires when a selection toggles or reaches its cap.
 */
package com.dalvalio.zhun.tong.mmy.adapter;

public interface OnImageSelectListener {
    void onSelectionChanged();
    void onLimitReached();
}
