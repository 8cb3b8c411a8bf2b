package com.weltetia.jdma.analytics.codeless.widgetevents.listeners;

import android.widget.AdapterView;

/**
 * Marks an item selection listener that already reports its selections, so that a view is never wrapped twice.
 */
public interface ItemSelectedListener extends AdapterView.OnItemSelectedListener {
}
