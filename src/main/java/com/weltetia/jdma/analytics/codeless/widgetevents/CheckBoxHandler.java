package com.weltetia.jdma.analytics.codeless.widgetevents;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.weltetia.jdma.analytics.codeless.JDMagicTreeAnalytics;
import com.weltetia.jdma.analytics.codeless.bean.MGParam;
import com.weltetia.jdma.analytics.codeless.tool.ViewClickListeners;
import com.weltetia.jdma.analytics.codeless.tool.ViewIdProvider;
import com.weltetia.jdma.analytics.codeless.tool.ViewTags;
import com.weltetia.jdma.analytics.codeless.tool.WidgetListenerReflector;
import com.weltetia.jdma.analytics.codeless.widgetevents.listeners.CheckedChangeListener;
import com.weltetia.jdma.analytics.codeless.widgetevents.listeners.ClickListener;

import org.json.JSONException;

public class CheckBoxHandler extends ViewEventHandler {
    @Override
    public boolean bindEvents(View view) {
        CheckBox checkBox = (CheckBox) view;

        // save text
        Object hint = view.getTag(ViewTags.TAG_TEXT);
        if (hint == null) {
            view.setTag(ViewTags.TAG_TEXT, checkBox.getText());
        }

        boolean isBinded = false;
        // if click event has been binded,return true
        View.OnClickListener onClickListener = ViewClickListeners.getOnClickListener(checkBox);
        if (null != onClickListener) {
            if (!ClickListener.class.isAssignableFrom(onClickListener.getClass())) {
                ViewClickListeners.setOnClickListener(checkBox, new CheckBoxClickWrapper(this, onClickListener));
            }
            view.setTag(ViewTags.TAG_LISTENER_BOUND, true);
            isBinded = true;
        }
        // if checkedchange event has been binded,return true
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = WidgetListenerReflector.getCompoundButtonListener(checkBox);
        if (null != onCheckedChangeListener) {
            if (!CheckedChangeListener.class.isAssignableFrom(onCheckedChangeListener.getClass())) {
                WidgetListenerReflector.setCompoundButtonListener(checkBox, new CheckBoxCheckedWrapper(this, onCheckedChangeListener));
            }
            view.setTag(ViewTags.TAG_LISTENER_BOUND, true);
            isBinded = true;
        }
        return isBinded;
    }

    void reportCheck(CheckBox checkBox) {
        String pageId = ViewIdProvider.getPageId(checkBox);
        MGParam param = buildParam(checkBox, pageId);

        try {
            param.extJSONObject.put("text", checkBox.getText());
            param.extJSONObject.put("isChecked", checkBox.isChecked());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JDMagicTreeAnalytics.getInstance(checkBox.getContext()).onEvent(param);
    }
}
