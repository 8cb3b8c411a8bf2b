/*
 * Mutable holder for version info with a getter and a setter per field; nothing here validates or
 * compares versions.
 */
package com.dalvalio.zhun.tong.bean;

/**
 * Newest app version: JSON {"versionCode":int,"versionName":String,"url":String}.
 */
public class AppVersionInfo {

    /**
     * Primitive int, so it reads 0 when not set.
     */
    private int versionCode;

    private String versionName;

    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
