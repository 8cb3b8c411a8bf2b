/*
 * Writes msg at debug level under tag through android.util.Log.
 */
package com.weltetia.jdma.common.utils;

import android.util.Log;

public class CommonUtil {

    public static void commonUtilLog(String tag, String msg) {
        Log.d(tag, msg);
    }
}
