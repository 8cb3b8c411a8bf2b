package com.dalvalio.zhun.tong.bean;

/**
 * An account pin of the consume filter: {"pin":String,"displayName":String}.
 */
public class PinVO {

    private String pin;

    private String displayName;

    public String getPin() {
        return pin;
    }

    public String getDisplayName() {
        return displayName;
    }
}
