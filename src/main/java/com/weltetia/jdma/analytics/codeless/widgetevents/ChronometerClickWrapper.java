package com.weltetia.jdma.analytics.codeless.widgetevents;

import android.view.View;
import android.widget.Chronometer;

import com.weltetia.jdma.analytics.codeless.widgetevents.listeners.ClickListener;

class ChronometerClickWrapper implements ClickListener {
    final ChronometerHandler owner;
    final View.OnClickListener listener;

    ChronometerClickWrapper(ChronometerHandler owner, View.OnClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
        owner.reportChronometer((Chronometer)view);
    }
}
