/*
 * Wraps one message and its context as a Runnable that sends it through the MessageSender
 * singleton, ignoring the boolean result.
 */
package com.weltetia.jdpush.connect;

import android.content.Context;

import com.weltetia.jdpush.entity.MessagePage;

final class SendTask implements Runnable
{
    private Context context;
    private MessagePage message;

    public SendTask(Context context, MessagePage message)
    {
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run()
    {
        MessageSender.getInstance().send(context, message);
    }

}
