/*
 * Walks the front activity's decor view tree, picks one ViewEventHandler by widget type and binds
 * it to each matching view whose bound tag is still unset. start first detaches from any earlier
 * page through stop, then registers for global layouts and binds once right away. Each later
 * layout walks the whole tree again, so views added afterwards get bound too. stop removes the
 * listener and clears root, after which layout callbacks do nothing.
 */
package com.weltetia.jdma.analytics.codeless.binding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.Chronometer;
import android.widget.DatePicker;
import android.widget.EditText;

import com.weltetia.jdma.analytics.codeless.tool.ViewTags;
import com.weltetia.jdma.analytics.codeless.widgetevents.AutoCompleteTextViewHandler;
import com.weltetia.jdma.analytics.codeless.widgetevents.CheckBoxHandler;
import com.weltetia.jdma.analytics.codeless.widgetevents.CheckedTextViewHandler;
import com.weltetia.jdma.analytics.codeless.widgetevents.ChronometerHandler;
import com.weltetia.jdma.analytics.codeless.widgetevents.DatePickerHandler;
import com.weltetia.jdma.analytics.codeless.widgetevents.EditTextHandler;
import com.weltetia.jdma.analytics.codeless.widgetevents.ViewEventHandler;

/**
 * Collects the codeless events of the page in front: binds the event handlers to the widgets of its
 * window, and again after each layout for the widgets not bound yet, until stop.
 */
public class PageCollector implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * A single shared collector, so the handlers and root are one set for the whole app.
     */
    private static final PageCollector instance = new PageCollector();

    private final ViewEventHandler autoCompleteTextViewHandler = new AutoCompleteTextViewHandler();
    private final ViewEventHandler checkBoxHandler = new CheckBoxHandler();
    private final ViewEventHandler checkedTextViewHandler = new CheckedTextViewHandler();
    private final ViewEventHandler chronometerHandler = new ChronometerHandler();
    private final ViewEventHandler datePickerHandler = new DatePickerHandler();
    private final ViewEventHandler editTextHandler = new EditTextHandler();
    /**
     * Decor view of the page being collected; null when stopped.
     */
    private View root;

    public static PageCollector getInstance() {
        return instance;
    }

    public void start(Activity activity) {
        // Detaches from the previous page so only one tree is watched.
        stop();
        root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // Binds the views present now rather than waiting for the next layout.
        bindViews(root);
    }

    public void stop() {
        if (root != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            root = null;
        }
    }

    @Override
    public void onGlobalLayout() {
        // root is null once stop has run.
        if (root != null) {
            bindViews(root);
        }
    }

    private void bindViews(View view) {
        ViewEventHandler handler = handlerOf(view);
        // The handler's boolean result is ignored. A view whose TAG_LISTENER_BOUND tag stays null
        // is bound again on every layout pass.
        if (handler != null && view.getTag(ViewTags.TAG_LISTENER_BOUND) == null) {
            handler.bindEvents(view);
        }
        // Children are visited even when the group itself matched a handler.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindViews(group.getChildAt(i));
            }
        }
    }

    private ViewEventHandler handlerOf(View view) {
        // AutoCompleteTextView extends EditText, so it has to be tested before EditText. Each view
        // gets at most one handler, the first that matches.
        if (view instanceof AutoCompleteTextView) {
            return autoCompleteTextViewHandler;
        } else if (view instanceof EditText) {
            return editTextHandler;
        } else if (view instanceof CheckBox) {
            return checkBoxHandler;
        } else if (view instanceof CheckedTextView) {
            return checkedTextViewHandler;
        } else if (view instanceof Chronometer) {
            return chronometerHandler;
        } else if (view instanceof DatePicker) {
            return datePickerHandler;
        }
        return null;
    }
}
