// Stand-in for part of the login SDK (a sign-in service that can't be had): see WJLoginHelper.
package jd.wjlogin_sdk.model;

/** A captcha: its picture, and the answer the user typed. The stand-in never asks for one. */
public class PicDataInfo {
    private byte[] sPicData;
    private String authCode;

    public byte[] getsPicData() {
        return sPicData;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
