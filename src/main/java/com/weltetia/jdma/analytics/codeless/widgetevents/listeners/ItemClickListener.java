package com.weltetia.jdma.analytics.codeless.widgetevents.listeners;

import android.widget.AdapterView;

/**
 * Marks an item click listener that already reports its clicks, so that a view is never wrapped twice.
 */
public interface ItemClickListener extends AdapterView.OnItemClickListener {
}
