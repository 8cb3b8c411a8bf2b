// Stand-in for the entry of the maker's analytics collector, whose service can't be had: it keeps
// the events it is given in memory and sends nothing.
package com.weltetia.jdma;

import android.content.Context;

import com.weltetia.jdma.minterface.ClickInterfaceParam;
import com.weltetia.jdma.minterface.MaInitCommonInfo;
import com.weltetia.jdma.minterface.PvInterfaceParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JDMaInterface {
    /** The page views and clicks given so far, oldest first. */
    public static final List<PvInterfaceParam> pvData = Collections.synchronizedList(new ArrayList<PvInterfaceParam>());
    public static final List<ClickInterfaceParam> clickData = Collections.synchronizedList(new ArrayList<ClickInterfaceParam>());
    /** The class name of the page between onResume and onPause, else null. */
    public static volatile String resumedPage;

    public static void onResume(Context context) {
        resumedPage = context.getClass().getName();
    }

    public static void onPause() {
        resumedPage = null;
    }

    public static void sendPvData(Context context, MaInitCommonInfo commonInfo, PvInterfaceParam param) {
        pvData.add(param);
    }

    public static void sendClickData(Context context, MaInitCommonInfo commonInfo, ClickInterfaceParam param) {
        clickData.add(param);
    }
}
