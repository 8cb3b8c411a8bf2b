package com.dalvalio.zhun.tong.fragment.mainpage.bean;

import java.util.List;

/**
 * Ad-group report: like FigureBean, with R0_ metric keys.
 */
public class R0FigureBean {

    private List<R0FigureUserData> datas;

    public List<R0FigureUserData> getDatas() {
        return datas;
    }
}
