package com.weltetia.jdma.analytics.codeless.widgetevents;

import android.view.View;
import android.widget.DatePicker;

import com.weltetia.jdma.analytics.codeless.widgetevents.listeners.ClickListener;

class DatePickerClickWrapper implements ClickListener {
    final DatePickerHandler owner;
    final View.OnClickListener listener;

    DatePickerClickWrapper(DatePickerHandler owner, View.OnClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
        owner.reportDate((DatePicker)view);
    }
}
