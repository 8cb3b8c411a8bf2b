/*
 * Delivers a transport failure, such as a timeout, to onError as the exception's message, which
 * may be null.
 */
package com.jd.jzt.net;

import java.io.IOException;

class ErrorRunnable implements Runnable {

    final CallbackAdapter adapter;

    final IOException exception;

    ErrorRunnable(CallbackAdapter adapter, IOException exception) {
        this.adapter = adapter;
        this.exception = exception;
    }

    @Override
    public void run() {
        this.adapter.callback.onError(this.exception.getMessage());
    }

}
