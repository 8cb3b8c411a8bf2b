package com.dalvalio.zhun.tong.listener;

/**
 * Told when a web page should be refreshed, after the unit-name page closes.
 */
public interface FreshPageListener {

    void onFreshPage();
}
