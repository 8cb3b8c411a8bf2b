package com.dalvalio.zhun.tong.listener;

/**
 * Receives a message code for the page's UI handler.
 */
public interface HandlerMessageListener {

    void onMessage(int what);
}
