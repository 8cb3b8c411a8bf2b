package com.dalvalio.zhun.tong.callback;

/**
 * Loading state of a request: 2 when the response arrived, 3 when it failed.
 */
public interface LoadStateListener {

    void onLoadState(int state);
}
