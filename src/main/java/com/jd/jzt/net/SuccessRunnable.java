/*
 * Hands an already-read body string to onSuccess on the Handler's thread.
 */
package com.jd.jzt.net;

class SuccessRunnable implements Runnable {

    final CallbackAdapter adapter;

    final String body;

    SuccessRunnable(CallbackAdapter adapter, String body) {
        this.adapter = adapter;
        this.body = body;
    }

    @Override
    public void run() {
        this.adapter.callback.onSuccess(this.body);
    }

}
