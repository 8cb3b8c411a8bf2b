/*
 * Reads and replaces the item click, item long-click and item selection listeners of an
 * AdapterView by reflecting on private framework fields instead of going through the public API.
 * Each getter and its paired setter look up the same field on the AdapterView class, so a caller
 * can fetch the current listener and then install another one in its place. Every method catches
 * its own failures. The three expected reflection errors are logged under the "Reflection" tag and
 * any other exception is printed. A getter then returns null, and a setter leaves the view
 * unchanged.
 */
package com.weltetia.jdma.analytics.codeless.tool;

import android.widget.AdapterView;

import com.weltetia.jdma.common.utils.CommonUtil;

import java.lang.reflect.Field;

public class AdapterViewListeners {
    /**
     * Returns the listener stored in the view, or null when none is set or the lookup fails, so a
     * null result alone does not tell those two cases apart.
     */
    public static AdapterView.OnItemClickListener getOnItemClickListener(AdapterView adapterView) {
        AdapterView.OnItemClickListener itemClickListener = null;

        try {
            // The field is looked up on AdapterView itself rather than on the runtime class of the
            // argument, because getDeclaredField only sees fields declared by that exact class;
            // this is why a ListView or Spinner argument still works.
            Class<?> adapterViewClass = Class.forName("android.widget.AdapterView");
            Field onItemClickListenerField = adapterViewClass.getDeclaredField("mOnItemClickListener");

            if (onItemClickListenerField != null) {
                // The field is not public, so without this call the get below throws
                // IllegalAccessException and the method returns null.
                onItemClickListenerField.setAccessible(true);
                // A null adapterView makes get throw NullPointerException, and a stored value of
                // another type makes the cast fail; both land in the generic catch, so the method
                // returns null.
                itemClickListener = (AdapterView.OnItemClickListener) onItemClickListenerField.get(adapterView);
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

        return itemClickListener;

    }


    /**
     * Writes the field directly instead of calling the view's public setter, and passing null
     * clears the listener. Nothing is returned, so the caller cannot tell whether the write
     * succeeded.
     */
    public static void setOnItemClickListener(AdapterView adapterView, AdapterView.OnItemClickListener onItemClickListener) {
        try {
            Class<?> adapterViewClass = Class.forName("android.widget.AdapterView");
            Field onItemClickListenerField = adapterViewClass.getDeclaredField("mOnItemClickListener");

            if (onItemClickListenerField != null) {
                onItemClickListenerField.setAccessible(true);
                onItemClickListenerField.set(adapterView, onItemClickListener);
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
     * Same lookup as getOnItemClickListener, but on the long-click field; a null return means
     * either no listener or a failed lookup.
     */
    public static AdapterView.OnItemLongClickListener getOnItemLongClickListener(AdapterView adapterView) {
        AdapterView.OnItemLongClickListener itemLongClickListener = null;
        try {
            Class<?> adapterViewClass = Class.forName("android.widget.AdapterView");
            Field onItemLongClickListenerField = adapterViewClass.getDeclaredField("mOnItemLongClickListener");

            if (onItemLongClickListenerField != null) {
                onItemLongClickListenerField.setAccessible(true);
                itemLongClickListener = (AdapterView.OnItemLongClickListener) onItemLongClickListenerField.get(adapterView);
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

        return itemLongClickListener;
    }

    /**
     * Overwrites the long-click field of the given view; a null listener removes it, and a failure
     * is only logged or printed.
     */
    public static void setOnItemLongClickListener(AdapterView adapterView, AdapterView.OnItemLongClickListener onItemLongClickListener) {
        try {
            Class<?> adapterViewClass = Class.forName("android.widget.AdapterView");
            Field onItemLongClickListenerField = adapterViewClass.getDeclaredField("mOnItemLongClickListener");

            if (onItemLongClickListenerField != null) {
                onItemLongClickListenerField.setAccessible(true);
                onItemLongClickListenerField.set(adapterView, onItemLongClickListener);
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
     * Reads the item selection field with the same steps and error handling as the other getters;
     * null means unset or failed.
     */
    public static AdapterView.OnItemSelectedListener getOnItemSelectedListener(AdapterView adapterView) {
        AdapterView.OnItemSelectedListener itemSelectedListener = null;
        try {
            Class<?> adapterViewClass = Class.forName("android.widget.AdapterView");
            Field onItemSelectedListenerField = adapterViewClass.getDeclaredField("mOnItemSelectedListener");

            if (onItemSelectedListenerField != null) {
                onItemSelectedListenerField.setAccessible(true);
                itemSelectedListener = (AdapterView.OnItemSelectedListener) onItemSelectedListenerField.get(adapterView);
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

        return itemSelectedListener;
    }

    /**
     * Stores the given selection listener, or null to clear it, in the private field; an error
     * leaves the previous listener in place.
     */
    public static void setOnItemSelectedListener(AdapterView adapterView, AdapterView.OnItemSelectedListener onItemSelectedListener) {
        try {
            Class<?> adapterViewClass = Class.forName("android.widget.AdapterView");
            Field onItemSelectedListenerField = adapterViewClass.getDeclaredField("mOnItemSelectedListener");

            if (onItemSelectedListenerField != null) {
                onItemSelectedListenerField.setAccessible(true);
                onItemSelectedListenerField.set(adapterView, onItemSelectedListener);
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
