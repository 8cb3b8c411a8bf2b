/*
 * Reads the long-click listener of a View through reflection, picking the field by API level in
 * the same way as the click-listener helper. On API 15 and later it goes through the
 * View$ListenerInfo holder, and before that it reads from View directly. Only reading is offered
 * here; failures are logged or printed and yield null.
 */
package com.weltetia.jdma.analytics.codeless.tool;

import android.os.Build;
import android.view.View;

import com.weltetia.jdma.common.utils.CommonUtil;

import java.lang.reflect.Field;

public class ViewLongClickListeners {


    // From API 15 on, the listener is held in View$ListenerInfo instead of View itself.
    public static View.OnLongClickListener getOnLongClickListener(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            return getLongClickListenerFromInfo(view);
        } else {
            return getLongClickListenerDirect(view);
        }
    }

    /**
     * Reads the listener from View's own mOnLongClickListener field, reached only when SDK_INT is
     * 14 or lower.
     */
    private static View.OnLongClickListener getLongClickListenerDirect(View view) {
        View.OnLongClickListener onLongClickListener = null;
        try {
            Class<?> view_class = Class.forName("android.view.View");
            Field click_field = view_class.getDeclaredField("mOnLongClickListener");
            if (click_field != null) {
                click_field.setAccessible(true);
                onLongClickListener = (View.OnLongClickListener) click_field.get(view);
            }
        } catch (NoSuchFieldException e) {
            CommonUtil.commonUtilLog("Reflection", "No Such Field.");
        } catch (IllegalAccessException e) {
            CommonUtil.commonUtilLog("Reflection", "Illegal Access.");
        } catch (ClassNotFoundException e) {
            CommonUtil.commonUtilLog("Reflection", "Class Not Found.");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return onLongClickListener;
    }

    /**
     * Two hops: from the view to its mListenerInfo holder, then from the holder to its
     * mOnLongClickListener field.
     */
    private static View.OnLongClickListener getLongClickListenerFromInfo(View view) {
        View.OnLongClickListener onLongClickListener = null;
        try {
            Class<?> view_class = Class.forName("android.view.View");
            Object listener_info_value = null;
            Field listener_into_field = view_class.getDeclaredField("mListenerInfo");
            if (listener_into_field != null) {
                listener_into_field.setAccessible(true);
                // A holder of null here is not an error; it skips the read below, so the method
                // returns null.
                listener_info_value = listener_into_field.get(view);
            }
            Class<?> listener_info_class = Class.forName("android.view.View$ListenerInfo");
            Field click_field = listener_info_class.getDeclaredField("mOnLongClickListener");
            if (click_field != null && listener_info_value != null) {
                click_field.setAccessible(true);
                // A value that is not an OnLongClickListener fails the cast and is caught by the
                // generic handler, giving null.
                onLongClickListener = (View.OnLongClickListener) click_field.get(listener_info_value);
            }
        } catch (NoSuchFieldException e) {
            CommonUtil.commonUtilLog("Reflection", "No Such Field.");
        } catch (IllegalAccessException e) {
            CommonUtil.commonUtilLog("Reflection", "Illegal Access.");
        } catch (ClassNotFoundException e) {
            CommonUtil.commonUtilLog("Reflection", "Class Not Found.");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return onLongClickListener;
    }
}
