/*
 * Reads and replaces the change listeners of CompoundButton, RadioGroup and support-library
 * ViewPager widgets by reflecting on their private fields, and tells whether a view sits directly
 * inside an AdapterView. Each getter and setter pair works on one field looked up on the declaring
 * framework class, so subclasses such as CheckBox, Switch or a custom RadioGroup are covered as
 * well. Failures in the reflective methods never reach the caller. Known reflection errors are
 * logged under the "Reflection" tag and others are printed; getters then return null, and setters
 * make no change.
 */
package com.weltetia.jdma.analytics.codeless.tool;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.weltetia.jdma.common.utils.CommonUtil;

import java.lang.reflect.Field;

public class WidgetListenerReflector {
    /**
     * Accepts any View; if it is not a CompoundButton, the field read throws
     * IllegalArgumentException, which the generic catch turns into a null result.
     */
    public static CompoundButton.OnCheckedChangeListener getCompoundButtonListener(View view) {
        CompoundButton.OnCheckedChangeListener listener = null;
        try {
            Class<?> compoundButtonClass = Class.forName("android.widget.CompoundButton");
            Field onCheckedChangeListenerField = compoundButtonClass.getDeclaredField("mOnCheckedChangeListener");

            if (onCheckedChangeListenerField != null) {
                onCheckedChangeListenerField.setAccessible(true);
                listener = (CompoundButton.OnCheckedChangeListener) onCheckedChangeListenerField.get(view);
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

        return listener;
    }

    /**
     * Overwrites the checked-change field directly; passing null removes the listener without
     * going through the button's own setter.
     */
    public static void setCompoundButtonListener(CompoundButton button, CompoundButton.OnCheckedChangeListener listener) {
        try {
            Class<?> compoundButtonClass = Class.forName("android.widget.CompoundButton");
            Field onCheckedChangeListenerField = compoundButtonClass.getDeclaredField("mOnCheckedChangeListener");

            if (onCheckedChangeListenerField != null) {
                onCheckedChangeListenerField.setAccessible(true);
                onCheckedChangeListenerField.set(button, listener);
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
     * Same approach for RadioGroup's field of the same name. Both classes call their field
     * mOnCheckedChangeListener, which is why each method names its own declaring class.
     */
    public static RadioGroup.OnCheckedChangeListener getRadioGroupListener(View view) {
        RadioGroup.OnCheckedChangeListener onCheckedChangeListener = null;
        try {
            Class<?> radioGroupClass = Class.forName("android.widget.RadioGroup");
            Field onCheckedChangeListenerField = radioGroupClass.getDeclaredField("mOnCheckedChangeListener");

            if (onCheckedChangeListenerField != null) {
                onCheckedChangeListenerField.setAccessible(true);
                // The cast targets RadioGroup's nested listener type, which is a different
                // interface from CompoundButton's despite the shared name.
                onCheckedChangeListener = (RadioGroup.OnCheckedChangeListener) onCheckedChangeListenerField.get(view);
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

        return onCheckedChangeListener;
    }

    /**
     * Takes a plain View like the getter; a view that is not a RadioGroup makes set throw, and the
     * error is only printed.
     */
    public static void setRadioGroupListener(View view, RadioGroup.OnCheckedChangeListener onCheckedChangeListener) {
        try {
            Class<?> radioGroupClass = Class.forName("android.widget.RadioGroup");
            Field onCheckedChangeListenerField = radioGroupClass.getDeclaredField("mOnCheckedChangeListener");

            if (onCheckedChangeListenerField != null) {
                onCheckedChangeListenerField.setAccessible(true);
                onCheckedChangeListenerField.set(view, onCheckedChangeListener);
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
     * Checks only the immediate parent: a TextView inside a LinearLayout inside a ListView returns
     * false, because its parent is the LinearLayout. The view must not be null, as this method has
     * no try block.
     */
    public static boolean isInAdapterView(View view) {
        ViewParent viewParent = view.getParent();
        if (viewParent == null) {
            return false;
        } else {
            // isAssignableFrom accepts every AdapterView subclass, so a ListView, GridView or
            // Spinner parent all return true.
            return AdapterView.class.isAssignableFrom(viewParent.getClass());
        }
    }

    /**
     * Reads the single mOnPageChangeListener field of the support ViewPager; null means either
     * nothing is stored there or the lookup failed.
     */
    public static ViewPager.OnPageChangeListener getPageChangeListener(ViewPager viewPager) {
        ViewPager.OnPageChangeListener pageChangeListener = null;
        try {
            Class<?> viewPagerClass = Class.forName("android.support.v4.view.ViewPager");
            Field onPageChangeListenerField = viewPagerClass.getDeclaredField("mOnPageChangeListener");

            if (onPageChangeListenerField != null) {
                onPageChangeListenerField.setAccessible(true);
                pageChangeListener = (ViewPager.OnPageChangeListener) onPageChangeListenerField.get(viewPager);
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

        return pageChangeListener;
    }

    /**
     * Replaces the listener in that same field, or clears it when null is passed; any failure
     * leaves the old value.
     */
    public static void setPageChangeListener(ViewPager viewPager, ViewPager.OnPageChangeListener pageChangeListener) {
        try {
            Class<?> viewPagerClass = Class.forName("android.support.v4.view.ViewPager");
            Field onPageChangeListenerField = viewPagerClass.getDeclaredField("mOnPageChangeListener");

            if (onPageChangeListenerField != null) {
                onPageChangeListenerField.setAccessible(true);
                onPageChangeListenerField.set(viewPager, pageChangeListener);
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
