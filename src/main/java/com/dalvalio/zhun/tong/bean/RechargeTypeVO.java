package com.dalvalio.zhun.tong.bean;

/**
 * A recharge type of the consume filter: {"name":String,"value":Integer}. The value is used as a
 * button tag and read back as Integer.
 */
public class RechargeTypeVO {

    private String name;

    private Integer value;

    public String getName() {
        return name;
    }

    public Integer getValue() {
        return value;
    }
}
