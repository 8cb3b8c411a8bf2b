/*
 * Plain holder for one day of the ad-group report: a date and ten metrics, all as strings, with
 * getters only. It has no setters, no constructor and no Parcel support, unlike FigureData, so
 * every field stays null unless it is filled in by reflection.
 */
package com.dalvalio.zhun.tong.fragment.mainpage.bean;

/**
 * The ten ad-group metrics of one day, as text. Field names are the server's keys.
 */
public class R0FigureData {

    private String date;
    private String R0_Impressions;
    private String R0_Clicks;
    private String R0_Cost;
    private String R0_CTR;
    private String R0_CPM;
    private String R0_CPC;
    private String R0_TotalOrderCnt;
    private String R0_TotalOrderSum;
    private String R0_TotalOrderROI;
    private String R0_TotalOrderCVS;

    public String getDate() {
        return date;
    }

    public String getR0_Impressions() {
        return R0_Impressions;
    }

    public String getR0_Clicks() {
        return R0_Clicks;
    }

    public String getR0_Cost() {
        return R0_Cost;
    }

    public String getR0_CTR() {
        return R0_CTR;
    }

    public String getR0_CPM() {
        return R0_CPM;
    }

    public String getR0_CPC() {
        return R0_CPC;
    }

    public String getR0_TotalOrderCnt() {
        return R0_TotalOrderCnt;
    }

    public String getR0_TotalOrderSum() {
        return R0_TotalOrderSum;
    }

    public String getR0_TotalOrderROI() {
        return R0_TotalOrderROI;
    }

    public String getR0_TotalOrderCVS() {
        return R0_TotalOrderCVS;
    }
}
