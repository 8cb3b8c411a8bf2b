package com.weltetia.jdma.analytics.codeless.widgetevents.listeners;

import android.widget.CompoundButton;

/**
 * Marks a checked-change listener that already reports its changes, so that a button is never wrapped twice.
 */
public interface CheckedChangeListener extends CompoundButton.OnCheckedChangeListener {
}
