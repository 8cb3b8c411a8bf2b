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

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void init(Activity activity, MagicTreeBridge bridge) {
    }

    public void setSiteId(String siteId) {
    }

    public void setListener(SelectListener listener) {
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }
}
