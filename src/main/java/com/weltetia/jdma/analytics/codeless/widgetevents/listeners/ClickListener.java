package com.weltetia.jdma.analytics.codeless.widgetevents.listeners;

import android.view.View;

/**
 * Marks a click listener that already reports its clicks, so that a view is never wrapped twice.
 */
public interface ClickListener extends View.OnClickListener {
}
