package com.dalvalio.zhun.tong.expandable;

import android.graphics.drawable.Drawable;

/**
 * Applies a loading setting to both the header and the footer of a pull-to-refresh view.
 */
public class LoadingProxy {

    private final LoadingLayout header;
    private final LoadingLayout footer;

    LoadingProxy(LoadingLayout header, LoadingLayout footer) {
        this.header = header;
        this.footer = footer;
    }

    public void setLoadingDrawable(Drawable drawable) {
        header.setLoadingDrawable(drawable);
        // A drawable draws for one view at a time, so the footer gets its own copy.
        Drawable.ConstantState state = drawable.getConstantState();
        footer.setLoadingDrawable(state != null ? state.newDrawable() : drawable);
    }
}
