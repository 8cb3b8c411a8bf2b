// Stand-in for the analytics collector's settings, which its server would send: with no server there
// are none, and getConfig gives null.
package com.weltetia.jdma.config;

public class ConfigManager {

    public static ConfigItem getConfig(int type) {
        return null;
    }
}
