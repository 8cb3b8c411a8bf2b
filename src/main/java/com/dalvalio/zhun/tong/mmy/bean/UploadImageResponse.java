package com.dalvalio.zhun.tong.mmy.bean;

/**
 * Answer of the image upload: code "1" means stored, content is then the image URL.
 */
public class UploadImageResponse {
    private String code;
    private String content;

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
