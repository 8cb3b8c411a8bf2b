// Stand-in for the analytics collector's settings, which its server would send: with no server they
// are only those set here, and getConfig gives null for the others.
package com.weltetia.jdma.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigManager {
    private static final Map<Integer, ConfigItem> configs = new ConcurrentHashMap<>();

    public static ConfigItem getConfig(int type) {
        return configs.get(type);
    }

    public static void setConfig(int type, ConfigItem item) {
        configs.put(type, item);
    }
}
