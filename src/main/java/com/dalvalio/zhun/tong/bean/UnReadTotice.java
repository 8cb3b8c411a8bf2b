/*
 * Read-only unread counts; countList entries are plain Objects, and sum reads 0 when absent.
 */
package com.dalvalio.zhun.tong.bean;

import java.util.List;

/**
 * Unread message counts: {"countList":[...],"sum":int}.
 */
public class UnReadTotice {

    private List<Object> countList;

    private int sum;

    public List<Object> getCountList() {
        return countList;
    }

    public int getSum() {
        return sum;
    }
}
