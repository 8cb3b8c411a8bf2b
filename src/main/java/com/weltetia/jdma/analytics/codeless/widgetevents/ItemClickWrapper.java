package com.weltetia.jdma.analytics.codeless.widgetevents;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.weltetia.jdma.analytics.codeless.widgetevents.listeners.ItemClickListener;

class ItemClickWrapper implements ItemClickListener {
    final AutoCompleteTextViewHandler owner;
    final AdapterView.OnItemClickListener listener;
    final AutoCompleteTextView view;

    ItemClickWrapper(AutoCompleteTextViewHandler owner, AdapterView.OnItemClickListener listener, AutoCompleteTextView view) {
        this.owner = owner;
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        listener.onItemClick(adapterView, view, position, id);
        this.owner.reportItemClick(this.view, position);
    }
}
