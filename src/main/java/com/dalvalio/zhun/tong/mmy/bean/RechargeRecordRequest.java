package com.dalvalio.zhun.tong.mmy.bean;

/**
 * Body of the recharge list query, sent as JSON; null dates are left out.
 */
public class RechargeRecordRequest {
    private String beginDate;
    private String endDate;
    private int pageSize;
    private int pageIndex;

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
