package com.weltetia.jdma.analytics.codeless.widgetevents;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.weltetia.jdma.analytics.codeless.widgetevents.listeners.CheckedChangeListener;

class CheckBoxCheckedWrapper implements CheckedChangeListener {
    final CheckBoxHandler owner;
    final CompoundButton.OnCheckedChangeListener listener;

    CheckBoxCheckedWrapper(CheckBoxHandler owner, CompoundButton.OnCheckedChangeListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        listener.onCheckedChanged(compoundButton, isChecked);
        owner.reportCheck((CheckBox)compoundButton);
    }
}
