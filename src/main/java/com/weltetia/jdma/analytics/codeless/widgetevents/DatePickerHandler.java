package com.weltetia.jdma.analytics.codeless.widgetevents;

import android.view.View;
import android.widget.DatePicker;

import com.weltetia.jdma.analytics.codeless.JDMagicTreeAnalytics;
import com.weltetia.jdma.analytics.codeless.bean.MGParam;
import com.weltetia.jdma.analytics.codeless.tool.ViewClickListeners;
import com.weltetia.jdma.analytics.codeless.tool.ViewIdProvider;
import com.weltetia.jdma.analytics.codeless.tool.ViewTags;
import com.weltetia.jdma.analytics.codeless.widgetevents.listeners.ClickListener;
import com.weltetia.jdma.common.utils.TextUtil;

import org.json.JSONException;

public class DatePickerHandler extends ViewEventHandler {
    @Override
    public boolean bindEvents(View view) {
        DatePicker datePicker = (DatePicker) view;

        // save text
        Object hint = datePicker.getTag(ViewTags.TAG_TEXT);
        if (hint == null) {
            datePicker.setTag(ViewTags.TAG_TEXT, TextUtil.normalize((String) datePicker.getContentDescription()));
        }

        View.OnClickListener onClickListener = ViewClickListeners.getOnClickListener(datePicker);
        if (null != onClickListener) {
            if (!ClickListener.class.isAssignableFrom(onClickListener.getClass())) {
                ViewClickListeners.setOnClickListener(datePicker, new DatePickerClickWrapper(this, onClickListener));
            }
            view.setTag(ViewTags.TAG_LISTENER_BOUND, true);
        }
        return true;
    }

    void reportDate(DatePicker datePicker) {
        String pageId = ViewIdProvider.getPageId(datePicker);
        MGParam param = buildParam(datePicker, pageId);

        try {
            param.extJSONObject.put("year", datePicker.getYear() + "");
            param.extJSONObject.put("month", (datePicker.getMonth() + 1) + "");
            param.extJSONObject.put("day", datePicker.getDayOfMonth() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JDMagicTreeAnalytics.getInstance(datePicker.getContext()).onEvent(param);
    }
}
