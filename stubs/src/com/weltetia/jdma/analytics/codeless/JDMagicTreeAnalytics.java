// Stand-in for the analytics collector's codeless event sink (the maker's service can't be had): it
// keeps the events it is given in memory and sends nothing.
package com.weltetia.jdma.analytics.codeless;

import android.content.Context;

import com.weltetia.jdma.analytics.codeless.bean.MGParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JDMagicTreeAnalytics {
    private static final JDMagicTreeAnalytics instance = new JDMagicTreeAnalytics();

    /** The events given so far, oldest first. */
    public final List<MGParam> events = Collections.synchronizedList(new ArrayList<MGParam>());

    public static JDMagicTreeAnalytics getInstance(Context context) {
        return instance;
    }

    public void onEvent(MGParam param) {
        events.add(param);
    }
}
