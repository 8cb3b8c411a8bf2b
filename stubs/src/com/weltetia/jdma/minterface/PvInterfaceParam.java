// Stand-in for the analytics collector's page-view record (the maker's SDK can't be had).
package com.weltetia.jdma.minterface;

public class PvInterfaceParam {
    public String page_id;
    public String page_name;
    public String page_param;
    public String pin;
}
