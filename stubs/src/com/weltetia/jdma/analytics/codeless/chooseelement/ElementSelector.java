// Stand-in for the analytics collector's element-select tool, the on-screen picker used with the
// separate select-mode app (the maker's SDK can't be had). It only keeps the state of a selection:
// there is no picker, so a selection runs until it is stopped.
package com.weltetia.jdma.analytics.codeless.chooseelement;

import android.app.Activity;

import com.weltetia.magictree.bridge.MagicTreeBridge;

public class ElementSelector {

    public interface SelectListener {
        void onFinish();
    }

    private boolean running;
    private Activity activity;
    private MagicTreeBridge bridge;
    private String siteId;
    private SelectListener listener;

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void init(Activity activity, MagicTreeBridge bridge) {
        this.activity = activity;
        this.bridge = bridge;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }
}
