package com.jd.jzt.net;

class FailureBodyRunnable implements Runnable {

    final CallbackAdapter adapter;

    final String body;

    FailureBodyRunnable(CallbackAdapter adapter, String body) {
        this.adapter = adapter;
        this.body = body;
    }

    @Override
    public void run() {
        // Gets the non-success value from CallbackAdapter, not an exception message.
        this.adapter.callback.onFailure(this.body);
    }

}
