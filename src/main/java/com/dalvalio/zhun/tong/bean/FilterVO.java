package com.dalvalio.zhun.tong.bean;

/**
 * One filter option: the name shown on the button and the value kept as its tag.
 */
public class FilterVO {

    private String name;

    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
