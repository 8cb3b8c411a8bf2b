package com.weltetia.jdma.analytics.codeless.widgetevents;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.weltetia.jdma.analytics.codeless.widgetevents.listeners.ItemSelectedListener;

class ItemSelectedWrapper implements ItemSelectedListener {
    final AutoCompleteTextViewHandler owner;
    final AdapterView.OnItemSelectedListener listener;
    final AutoCompleteTextView view;

    ItemSelectedWrapper(AutoCompleteTextViewHandler owner, AdapterView.OnItemSelectedListener listener, AutoCompleteTextView view) {
        this.owner = owner;
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        listener.onItemSelected(adapterView, view, position, id);
        this.owner.reportItemSelect(this.view, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        listener.onNothingSelected(adapterView);
    }

}
