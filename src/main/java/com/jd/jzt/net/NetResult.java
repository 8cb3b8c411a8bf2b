/*
 * Holds one upload outcome. data keeps the successful body, failMessage the non-2xx status
 * message, and errorMessage the message of any thrown exception. Unset fields stay null.
 */
package com.jd.jzt.net;

public class NetResult {

    private String data = null;
    private String failMessage = null;
    private String errorMessage = null;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setFailMessage(String failMessage) {
        this.failMessage = failMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

}
