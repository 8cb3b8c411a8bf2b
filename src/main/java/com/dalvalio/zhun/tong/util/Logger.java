/*
 * Wraps android.util.Log with a per-class tag "JZT_TAG <class name>", which is repeated at the
 * start of each message.
 */
package com.dalvalio.zhun.tong.util;

public class Logger {
    private String tag = "JZT_TAG";
    private String className = null;

    public Logger(String className) {
        this.className = className;
        this.tag = tag + " " + className;
    }

    /**
     * Debug messages are discarded; nothing is written at this level.
     */
    public void debug(String msg) {
    }

    public void info(String msg) {
        android.util.Log.i(tag, tag + " " + msg);
    }

    public void error(String msg) {
        android.util.Log.e(tag, tag  + " " + msg);
    }

    public void errorWithCause(Throwable error, String msg) {
        android.util.Log.e(tag, tag + " " + msg, error);
    }

    public void error(Throwable error, String msg) {
        errorWithCause(error, msg);
    }
}
