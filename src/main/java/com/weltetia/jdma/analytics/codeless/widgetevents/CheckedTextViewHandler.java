package com.weltetia.jdma.analytics.codeless.widgetevents;

import android.view.View;
import android.widget.CheckedTextView;

import com.weltetia.jdma.analytics.codeless.JDMagicTreeAnalytics;
import com.weltetia.jdma.analytics.codeless.bean.MGParam;
import com.weltetia.jdma.analytics.codeless.tool.ViewClickListeners;
import com.weltetia.jdma.analytics.codeless.tool.ViewIdProvider;
import com.weltetia.jdma.analytics.codeless.tool.ViewTags;
import com.weltetia.jdma.analytics.codeless.widgetevents.listeners.ClickListener;

import org.json.JSONException;

public class CheckedTextViewHandler extends ViewEventHandler {
    @Override
    public boolean bindEvents(View view) {
        CheckedTextView checkedTextView = (CheckedTextView) view;

        // save text
        Object hint = view.getTag(ViewTags.TAG_TEXT);
        if (hint == null) {
            checkedTextView.setTag(ViewTags.TAG_TEXT, checkedTextView.getText());
        }

        View.OnClickListener onClickListener = ViewClickListeners.getOnClickListener(checkedTextView);
        if (null != onClickListener) {
            if (!ClickListener.class.isAssignableFrom(onClickListener.getClass())) {
                ViewClickListeners.setOnClickListener(checkedTextView, new CheckedTextViewClickWrapper(this, onClickListener));
            }
            view.setTag(ViewTags.TAG_LISTENER_BOUND, true);
        }
        return true;
    }

    void reportCheck(CheckedTextView checkedTextView) {
        String pageId = ViewIdProvider.getPageId(checkedTextView);
        MGParam param = buildParam(checkedTextView, pageId);

        try {
            param.extJSONObject.put("text", checkedTextView.getText().toString());
            param.extJSONObject.put("isChecked", checkedTextView.isChecked());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JDMagicTreeAnalytics.getInstance(checkedTextView.getContext()).onEvent(param);
    }
}
