/*
 * Two-level holder for the recharge list answer: getData() gives the outer Page, whose own
 * getData() gives the records; either is null when unset.
 */
package com.dalvalio.zhun.tong.mmy.bean;

import java.util.List;

/**
 * Answer of the recharge list query: {"data":{"data":[record, ...]}}.
 */
public class RechargeRecordResponse {
    private Page data;

    public Page getData() {
        return data;
    }

    public static class Page {
        private List<RechargeRecordData> data;

        public List<RechargeRecordData> getData() {
            return data;
        }
    }
}
