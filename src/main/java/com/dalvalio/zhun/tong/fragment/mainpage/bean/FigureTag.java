package com.dalvalio.zhun.tong.fragment.mainpage.bean;

/**
 * A metric tag of the chart: its type key and its display name.
 */
public class FigureTag {

    private String typeEnum;

    private String typeName;

    public String getTypeEnum() {
        return typeEnum;
    }

    public void setTypeEnum(String typeEnum) {
        this.typeEnum = typeEnum;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
