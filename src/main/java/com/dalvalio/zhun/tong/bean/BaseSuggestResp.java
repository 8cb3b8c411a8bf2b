/*
 * Read-only feedback response with no setters, so its fields are filled only by reflection-based
 * parsing; code reads 0 when absent.
 */
package com.dalvalio.zhun.tong.bean;

/**
 * Feedback response: {"code":int,"content":String,"msg":String}.
 */
public class BaseSuggestResp {

    private int code;

    private String content;

    private String msg;

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getMsg() {
        return msg;
    }
}
