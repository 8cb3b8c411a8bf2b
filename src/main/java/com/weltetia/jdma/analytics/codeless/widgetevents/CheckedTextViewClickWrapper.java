package com.weltetia.jdma.analytics.codeless.widgetevents;

import android.view.View;
import android.widget.CheckedTextView;

import com.weltetia.jdma.analytics.codeless.widgetevents.listeners.ClickListener;

class CheckedTextViewClickWrapper implements ClickListener {
    final CheckedTextViewHandler owner;
    final View.OnClickListener listener;

    CheckedTextViewClickWrapper(CheckedTextViewHandler owner, View.OnClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
        owner.reportCheck((CheckedTextView)view);
    }
}
