/*
 * Callback contract with one method that hides a reminder indicator.
 */
package com.dalvalio.zhun.tong.fragment;

public interface HideTipCallback {

    /**
     * 隐藏提醒
     */
    void hide();
}
