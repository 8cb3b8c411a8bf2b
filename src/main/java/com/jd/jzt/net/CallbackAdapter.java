package com.jd.jzt.net;

import java.io.IOException;

import okhttp3.az;
import okhttp3.g;
import okhttp3.i;

/**
 * HttpCallback methods run only as posts to client.handler, never directly from these methods.
 */
class CallbackAdapter implements i {

    final DefaultHttpClient client;

    final HttpCallback callback;

    CallbackAdapter(DefaultHttpClient client, HttpCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void a(g call, IOException e) {
        this.client.handler.post(new FailureRunnable(this, e));
    }

    @Override
    public void a(g call, az response) throws IOException {
        if (response.c()) {
            // The body is read before posting, so the Runnable carries only a string.
            String body = response.g().d();
            this.client.handler.post(new SuccessRunnable(this, body));
        } else {
            String body = response.d();
            this.client.handler.post(new FailureBodyRunnable(this, body));
        }
    }

}
