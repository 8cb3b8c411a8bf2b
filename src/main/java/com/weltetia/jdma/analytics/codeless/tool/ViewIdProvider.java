package com.weltetia.jdma.analytics.codeless.tool;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

public class ViewIdProvider {

    /**
     * The page of a view is the class name of the activity it belongs to; a view outside any
     * activity gets the activity in front.
     */
    public static String getPageId(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? context.getClass().getName() : ToolState.currentActivityName;
    }
}
