package com.weltetia.jdma.analytics.codeless.widgetevents;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.jdma.analytics.codeless.bean.MGParam;
import com.weltetia.jdma.analytics.codeless.tool.ViewTags;

/**
 * Binds the reporting of one kind of widget's events. bindEvents wraps the listeners the view
 * already has; the subclasses' report methods send an MGParam made by buildParam.
 */
public abstract class ViewEventHandler {

    /**
     * Returns whether the view's events are now reported.
     */
    public abstract boolean bindEvents(View view);

    MGParam buildParam(View view, String pageId) {
        MGParam param = new MGParam();
        param.pageId = pageId;
        param.elementId = elementId(view);
        Object text = view.getTag(ViewTags.TAG_TEXT);
        param.elementText = text == null ? null : text.toString();
        return param;
    }

    /**
     * The view's id name, or for a view without one its path from the root, e.g.
     * "DecorView/LinearLayout[0]/CheckBox[2]".
     */
    static String elementId(View view) {
        if (view.getId() != View.NO_ID) {
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                // a generated id: fall back to the path
            }
        }
        StringBuilder path = new StringBuilder();
        View node = view;
        while (node.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) node.getParent();
            path.insert(0, "/" + node.getClass().getSimpleName() + "[" + parent.indexOfChild(node) + "]");
            node = parent;
        }
        return node.getClass().getSimpleName() + path;
    }
}
