/*
 * Passes the status message of a non-2xx response to onFailure on the Handler's thread.
 */
package com.jd.jzt.net;

class FailureMessageRunnable implements Runnable {

    final CallbackAdapter adapter;

    final String message;

    FailureMessageRunnable(CallbackAdapter adapter, String message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void run() {
        this.adapter.callback.onFailure(this.message);
    }

}
