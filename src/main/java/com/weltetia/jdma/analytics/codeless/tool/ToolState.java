package com.weltetia.jdma.analytics.codeless.tool;

/**
 * What the codeless tools share: the activity in front and whether select mode is on.
 */
public class ToolState {
    private static final ToolState instance = new ToolState();

    public static String currentActivityName;
    public static String currentActivitySimpleName;
    public static boolean selectModeEnabled;

    public static ToolState getInstance() {
        return instance;
    }
}
