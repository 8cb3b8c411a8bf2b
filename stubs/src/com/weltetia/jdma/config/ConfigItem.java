// Stand-in for one collection setting of the analytics collector, which its server would send.
package com.weltetia.jdma.config;

public class ConfigItem {
    private long collectSwitch;

    /** 0 stops collection, anything else allows it. */
    public long getCollectSwitch() {
        return collectSwitch;
    }
}
