package com.jd.jzt.net;

/**
 * Each field stays null unless its setter is called; only data can be read back.
 */
public class NetResult {

    private String data = null;
    private String failBody = null;
    private String errorMessage = null;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setFailBody(String failBody) {
        this.failBody = failBody;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

}
