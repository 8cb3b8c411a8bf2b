package com.weltetia.jdma.analytics.codeless.widgetevents;

import android.view.View;
import android.widget.Chronometer;

import com.weltetia.jdma.analytics.codeless.JDMagicTreeAnalytics;
import com.weltetia.jdma.analytics.codeless.bean.MGParam;
import com.weltetia.jdma.analytics.codeless.tool.ViewClickListeners;
import com.weltetia.jdma.analytics.codeless.tool.ViewIdProvider;
import com.weltetia.jdma.analytics.codeless.tool.ViewTags;
import com.weltetia.jdma.analytics.codeless.widgetevents.listeners.ClickListener;

import org.json.JSONException;

public class ChronometerHandler extends ViewEventHandler {
    @Override
    public boolean bindEvents(View view) {
        Chronometer chronometer = (Chronometer) view;

        // save text
        Object hint = view.getTag(ViewTags.TAG_TEXT);
        if (hint == null) {
            view.setTag(ViewTags.TAG_TEXT, chronometer.getText());
        }

        View.OnClickListener onClickListener = ViewClickListeners.getOnClickListener(chronometer);
        if (null != onClickListener) {
            if (!ClickListener.class.isAssignableFrom(onClickListener.getClass())) {
                ViewClickListeners.setOnClickListener(chronometer, new ChronometerClickWrapper(this, onClickListener));
            }
            view.setTag(ViewTags.TAG_LISTENER_BOUND, true);
        }
        return true;
    }

    void reportChronometer(Chronometer chronometer) {
        String pageId = ViewIdProvider.getPageId(chronometer);
        MGParam param = buildParam(chronometer, pageId);
        try {
            param.extJSONObject.put("text", chronometer.getText().toString());
            param.extJSONObject.put("base", chronometer.getBase());
            param.extJSONObject.put("format", chronometer.getFormat());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JDMagicTreeAnalytics.getInstance(chronometer.getContext()).onEvent(param);
    }
}
