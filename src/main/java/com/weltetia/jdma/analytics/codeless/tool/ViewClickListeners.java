/*
 * Reads and replaces the click listener of any View through reflection, choosing where to look
 * from the running API level. On API 15 and later the listener sits inside the object held by
 * View's mListenerInfo field, so the getter and setter reach it in two steps. On older levels they
 * use a mOnClickListener field declared on View itself. All four private helpers share the same
 * error handling: reflection errors are logged under the "Reflection" tag, anything else is
 * printed, and the call then yields null or changes nothing.
 */
package com.weltetia.jdma.analytics.codeless.tool;

import android.os.Build;
import android.view.View;

import com.weltetia.jdma.common.utils.CommonUtil;

import java.lang.reflect.Field;

public class ViewClickListeners {

    /**
     * 获取指定的View中的android.view.View.OnClickListener实例。
     *
     * @param view 要查找的View。
     * @return 对应的OnClickListener，如果不存在的话为null。
     */
    public static View.OnClickListener getOnClickListener(View view) {
        // ICE_CREAM_SANDWICH_MR1 is API 15, so a device at 15 or higher takes the ListenerInfo
        // path and one at 14 or lower takes the direct field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            return getClickListenerFromInfo(view);
        } else {
            return getClickListenerDirect(view);
        }
    }

    /**
     * Returns null if either hop fails or finds nothing, so callers cannot distinguish an unset
     * listener from a failed lookup.
     */
    private static View.OnClickListener getClickListenerFromInfo(View view) {
        View.OnClickListener onClickListener = null;
        try {
            Class<?> view_class = Class.forName("android.view.View");
            Object listener_info_value = null;
            // First hop: fetch the holder object from the view. If the field exists but holds
            // null, the second hop below is skipped and the method returns null.
            Field listener_into_field = view_class.getDeclaredField("mListenerInfo");
            if (listener_into_field != null) {
                listener_into_field.setAccessible(true);
                listener_info_value = listener_into_field.get(view);
            }
            // The $ is the binary name of the nested ListenerInfo class, which Class.forName
            // needs; a dot here would raise ClassNotFoundException.
            Class<?> listener_info_class = Class.forName("android.view.View$ListenerInfo");
            Field click_field = listener_info_class.getDeclaredField("mOnClickListener");
            if (click_field != null && listener_info_value != null) {
                click_field.setAccessible(true);
                onClickListener = (View.OnClickListener) click_field.get(listener_info_value);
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
        return onClickListener;
    }

    /**
     * Reads mOnClickListener straight from View, the layout used below API 15.
     */
    private static View.OnClickListener getClickListenerDirect(View view) {
        View.OnClickListener onClickListener = null;
        try {
            Class<?> view_class = Class.forName("android.view.View");
            Field click_field = view_class.getDeclaredField("mOnClickListener");
            if (click_field != null) {
                click_field.setAccessible(true);
                onClickListener = (View.OnClickListener) click_field.get(view);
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
        return onClickListener;
    }


    /**
     * 设置指定View的android.view.View.OnClickListener实例
     *
     * @param view     要设置的View
     * @param listener 要设置的Listener
     */
    public static void setOnClickListener(View view, View.OnClickListener listener) {
        // Takes the same API 15 split as getOnClickListener, so the write lands in the field that
        // the getter reads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            setClickListenerInfo(view, listener);
        } else {
            setClickListenerDirect(view, listener);
        }
    }

    private static void setClickListenerInfo(View view, View.OnClickListener listener) {
        try {
            Class<?> view_class = Class.forName("android.view.View");
            Object listener_info_value = null;
            Field listener_into_field = view_class.getDeclaredField("mListenerInfo");
            if (listener_into_field != null) {
                listener_into_field.setAccessible(true);
                listener_info_value = listener_into_field.get(view);
            }
            Class<?> listener_info_class = Class.forName("android.view.View$ListenerInfo");
            Field click_field = listener_info_class.getDeclaredField("mOnClickListener");
            // When the view's mListenerInfo is null there is no holder to write into, so the
            // listener is not installed and no error is logged.
            if (click_field != null && listener_info_value != null) {
                click_field.setAccessible(true);
                click_field.set(listener_info_value, listener);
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
    }

    /**
     * Writes the listener into View's own field on devices below API 15; null clears it.
     */
    private static void setClickListenerDirect(View view, View.OnClickListener listener) {
        try {
            Class<?> view_class = Class.forName("android.view.View");
            Field click_field = view_class.getDeclaredField("mOnClickListener");
            if (click_field != null) {
                click_field.setAccessible(true);
                click_field.set(view, listener);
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
    }
}
