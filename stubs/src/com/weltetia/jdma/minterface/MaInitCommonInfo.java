// Stand-in for the analytics collector's common event fields (the maker's SDK can't be had).
package com.weltetia.jdma.minterface;

public class MaInitCommonInfo {
    public String app_device;
    public String appc;
    public String appv;
    public String build;
    public String guid;
    public String channel;
    public String site_id;
}
