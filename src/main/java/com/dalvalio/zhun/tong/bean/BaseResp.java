package com.dalvalio.zhun.tong.bean;

/**
 * Common response envelope: {"success":bool,"code":int,"msg":String,"data":any}. data stays an
 * Object; callers write it back to JSON and parse it into their own bean.
 */
public class BaseResp {

    private boolean success;

    private int code;

    private String msg;

    private Object data;

    public boolean getSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
