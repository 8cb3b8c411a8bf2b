package com.dalvalio.zhun.tong.fragment.mainpage.bean;

/**
 * The chart's metric types.
 */
public enum TypeEnum {
    IMPRESSIONS, CLICKS, COSTS, CTR, CPM, CPC, TOTAL_ORDER_CNT, TOTAL_ORDER_SUM, ROI, CVS
}
