package com.weltetia.jdma.analytics.codeless.widgetevents;

import android.os.Build;
import android.view.View;
import android.widget.EditText;

import com.weltetia.jdma.analytics.codeless.JDMagicTreeAnalytics;
import com.weltetia.jdma.analytics.codeless.bean.MGParam;
import com.weltetia.jdma.analytics.codeless.tool.ViewClickListeners;
import com.weltetia.jdma.analytics.codeless.tool.ViewIdProvider;
import com.weltetia.jdma.analytics.codeless.tool.ViewTags;
import com.weltetia.jdma.analytics.codeless.widgetevents.listeners.ClickListener;

import org.json.JSONException;

public class EditTextHandler extends ViewEventHandler {
    @Override
    public boolean bindEvents(View view) {
        EditText editText = (EditText) view;

        int type = editText.getInputType();

        if (type == 145 || type == 129 || ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) && ((type == 18) || (type == 225)))) {
            // password input types are not tracked
        } else {
            // save hint
            Object hint = view.getTag(ViewTags.TAG_TEXT);
            if (hint == null) {
                view.setTag(ViewTags.TAG_TEXT, editText.getHint());
            }

            // wrap the existing click listener so that clicks are reported
            View.OnClickListener onClickListener = ViewClickListeners.getOnClickListener(editText);
            if (null != onClickListener) {
                if (!ClickListener.class.isAssignableFrom(onClickListener.getClass())) {
                    ViewClickListeners.setOnClickListener(editText, new EditTextClickWrapper(this, onClickListener));
                }
                view.setTag(ViewTags.TAG_LISTENER_BOUND, true);
            }
        }

        return true;
    }

    void reportText(EditText editText) {
        String pageId = ViewIdProvider.getPageId(editText);
        MGParam param = buildParam(editText, pageId);

        try {
            param.extJSONObject.put("text", editText.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JDMagicTreeAnalytics.getInstance(editText.getContext()).onEvent(param);
    }
}
