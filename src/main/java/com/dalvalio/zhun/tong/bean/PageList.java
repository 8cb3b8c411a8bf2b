package com.dalvalio.zhun.tong.bean;

import java.util.List;

/**
 * A page of inner messages: {"datas":[SystemInnerLetterParam...]}.
 */
public class PageList {

    private List<SystemInnerLetterParam> datas;

    public List<SystemInnerLetterParam> getDatas() {
        return datas;
    }
}
