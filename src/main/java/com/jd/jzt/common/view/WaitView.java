package com.jd.jzt.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinning wait indicator shown while a request is under way.
 */
public class WaitView extends ProgressBar {

    public WaitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
