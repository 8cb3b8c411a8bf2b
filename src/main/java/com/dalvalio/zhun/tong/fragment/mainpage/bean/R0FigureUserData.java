package com.dalvalio.zhun.tong.fragment.mainpage.bean;

/**
 * One day of the ad-group report.
 */
public class R0FigureUserData {

    private String date;

    private R0FigureData figureData;

    public String getDate() {
        return date;
    }

    public R0FigureData getFigureData() {
        return figureData;
    }
}
