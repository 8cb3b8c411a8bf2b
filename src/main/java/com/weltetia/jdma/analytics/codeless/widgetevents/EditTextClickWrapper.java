package com.weltetia.jdma.analytics.codeless.widgetevents;

import android.view.View;
import android.widget.EditText;

import com.weltetia.jdma.analytics.codeless.widgetevents.listeners.ClickListener;

class EditTextClickWrapper implements ClickListener {
    final EditTextHandler owner;
    final View.OnClickListener listener;

    EditTextClickWrapper(EditTextHandler owner, View.OnClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
        owner.reportText((EditText) view);
    }
}
