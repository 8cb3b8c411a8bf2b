/*
 * Bridges OkHttp's asynchronous Callback to an HttpCallback. Each outcome is wrapped in a Runnable
 * and posted to the owning client's Handler, so the HttpCallback methods run on that Handler's
 * thread instead of on the OkHttp thread that delivered the result.
 */
package com.jd.jzt.net;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class CallbackAdapter implements Callback {

    final DefaultHttpClient client;

    final HttpCallback callback;

    CallbackAdapter(DefaultHttpClient client, HttpCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.client.handler.post(new ErrorRunnable(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // isSuccessful means a 200–299 code. For those, string() reads the whole body here, before
        // the post, and closes it. Other codes close the response themselves and forward only the
        // status message.
        if (response.isSuccessful()) {
            String body = response.body().string();
            this.client.handler.post(new SuccessRunnable(this, body));
        } else {
            String message = response.message();
            response.close();
            this.client.handler.post(new FailureMessageRunnable(this, message));
        }
    }

}
