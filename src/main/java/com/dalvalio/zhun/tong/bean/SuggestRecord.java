package com.dalvalio.zhun.tong.bean;

import java.util.List;

/**
 * The user's feedback list: {"code":int,"content":[Record...]}.
 */
public class SuggestRecord {

    private int code;

    private List<Record> content;

    public int getCode() {
        return code;
    }

    public List<Record> getContent() {
        return content;
    }

    /**
     * One feedback: its type (1-based), what was sent (text and image addresses), when, and the reply if any.
     */
    public static class Record {

        private int type;

        private String content;

        private List<String> imgUrl;

        private String createdTime;

        private String reply;

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImgUrl() {
            return imgUrl;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public String getReply() {
            return reply;
        }
    }
}
