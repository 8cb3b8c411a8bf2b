package com.weltetia.jdma.analytics.codeless.widgetevents;

import android.view.View;
import android.widget.CheckBox;

import com.weltetia.jdma.analytics.codeless.tool.WidgetListenerReflector;
import com.weltetia.jdma.analytics.codeless.widgetevents.listeners.ClickListener;

class CheckBoxClickWrapper implements ClickListener {
    final CheckBoxHandler owner;
    final View.OnClickListener listener;

    CheckBoxClickWrapper(CheckBoxHandler owner, View.OnClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
        // the tap has already changed the check state, which a bound CheckBoxCheckedWrapper reports
        if (!(WidgetListenerReflector.getCompoundButtonListener(view) instanceof CheckBoxCheckedWrapper)) {
            owner.reportCheck((CheckBox)view);
        }
    }
}
