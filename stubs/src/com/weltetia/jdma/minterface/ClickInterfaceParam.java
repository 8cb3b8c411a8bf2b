// Stand-in for the analytics collector's click record (the maker's SDK can't be had).
package com.weltetia.jdma.minterface;

public class ClickInterfaceParam {
    public String page_name;
    public String event_id;
    public String event_param;
    public String page_id;
    public String pin;
}
