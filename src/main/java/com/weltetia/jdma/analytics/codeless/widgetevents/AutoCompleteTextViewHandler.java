package com.weltetia.jdma.analytics.codeless.widgetevents;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.weltetia.jdma.analytics.codeless.JDMagicTreeAnalytics;
import com.weltetia.jdma.analytics.codeless.bean.MGParam;
import com.weltetia.jdma.analytics.codeless.tool.ViewIdProvider;
import com.weltetia.jdma.analytics.codeless.tool.ViewTags;
import com.weltetia.jdma.analytics.codeless.widgetevents.listeners.ItemClickListener;
import com.weltetia.jdma.analytics.codeless.widgetevents.listeners.ItemSelectedListener;
import com.weltetia.jdma.common.utils.CommonUtil;

import java.lang.reflect.Field;

import org.json.JSONException;

public class AutoCompleteTextViewHandler extends ViewEventHandler {
    @Override
    public boolean bindEvents(View view) {

        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) view;

        // save hint
        Object hint = view.getTag(ViewTags.TAG_TEXT);
        if (hint == null) {
            autoCompleteTextView.setTag(ViewTags.TAG_TEXT, autoCompleteTextView.getHint());
        }

        // wrap the existing item click listener so that clicks are reported
        AdapterView.OnItemClickListener onItemClickListener = getItemClickListener(autoCompleteTextView);
        if (null != onItemClickListener) {
            if (!ItemClickListener.class.isAssignableFrom(onItemClickListener.getClass())) {
                setItemClickListener(autoCompleteTextView, new ItemClickWrapper(this, onItemClickListener, autoCompleteTextView));
            }
            view.setTag(ViewTags.TAG_LISTENER_BOUND, true);
        }

        AdapterView.OnItemSelectedListener onItemSelectedListener = getItemSelectedListener(autoCompleteTextView);
        if (null != onItemSelectedListener) {
            if (!ItemSelectedListener.class.isAssignableFrom(onItemSelectedListener.getClass())) {
                setItemSelectedListener(autoCompleteTextView, new ItemSelectedWrapper(this, onItemSelectedListener, autoCompleteTextView));
            }
            view.setTag(ViewTags.TAG_LISTENER_BOUND, true);
        }

        return true;
    }

    void reportItemSelect(AutoCompleteTextView autoCompleteTextView, int selectPosition) {
        String pageId = ViewIdProvider.getPageId(autoCompleteTextView);
        MGParam param = buildParam(autoCompleteTextView, pageId);

        try {
            param.extJSONObject.put("text", autoCompleteTextView.getText().toString());
            param.extJSONObject.put("eventType", "ItemSelect");
            param.extJSONObject.put("selectPosition", selectPosition + "");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JDMagicTreeAnalytics.getInstance(autoCompleteTextView.getContext()).onEvent(param);
    }

    final void reportItemClick(AutoCompleteTextView autoCompleteTextView, int selectPosition) {
        String pageId = ViewIdProvider.getPageId(autoCompleteTextView);
        MGParam param = buildParam(autoCompleteTextView, pageId);

        try {
            param.extJSONObject.put("text", autoCompleteTextView.getText().toString());
            param.extJSONObject.put("eventType", "ItemClick");
            param.extJSONObject.put("selectPosition", selectPosition + "");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JDMagicTreeAnalytics.getInstance(autoCompleteTextView.getContext()).onEvent(param);
    }

    private AdapterView.OnItemClickListener getItemClickListener(AutoCompleteTextView autoCompleteTextView) {
        AdapterView.OnItemClickListener listener = null;
        try {
            Class<?> clazz = Class.forName("android.widget.AutoCompleteTextView");
            Field onItemClickListenerField = clazz.getDeclaredField("mItemClickListener");//这个父类才有，所以父类反射
            if (null != onItemClickListenerField) {
                onItemClickListenerField.setAccessible(true);
                listener = (AdapterView.OnItemClickListener) onItemClickListenerField.get(autoCompleteTextView);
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

    private void setItemClickListener(AutoCompleteTextView autoCompleteTextView, AdapterView.OnItemClickListener listener) {
        try {
            Class<?> clazz = Class.forName("android.widget.AutoCompleteTextView");
            Field onItemClickListenerField = clazz.getDeclaredField("mItemClickListener");
            if (null != onItemClickListenerField) {
                onItemClickListenerField.setAccessible(true);
                onItemClickListenerField.set(autoCompleteTextView, listener);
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

    private AdapterView.OnItemSelectedListener getItemSelectedListener(AutoCompleteTextView autoCompleteTextView) {
        AdapterView.OnItemSelectedListener listener = null;
        try {
            Class<?> clazz = Class.forName("android.widget.AutoCompleteTextView");
            Field onItemSelectedListenerField = clazz.getDeclaredField("mItemSelectedListener");
            if (null != onItemSelectedListenerField) {
                onItemSelectedListenerField.setAccessible(true);
                listener = (AdapterView.OnItemSelectedListener) onItemSelectedListenerField.get(autoCompleteTextView);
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

    private void setItemSelectedListener(AutoCompleteTextView autoCompleteTextView, AdapterView.OnItemSelectedListener listener) {
        try {
            Class<?> clazz = Class.forName("android.widget.AutoCompleteTextView");
            Field onItemSelectedListenerField = clazz.getDeclaredField("mItemSelectedListener");
            if (null != onItemSelectedListenerField) {
                onItemSelectedListenerField.setAccessible(true);
                onItemSelectedListenerField.set(autoCompleteTextView, listener);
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
