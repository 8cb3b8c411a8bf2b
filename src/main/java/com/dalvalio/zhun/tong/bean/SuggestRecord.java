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
     * One feedback: what was sent, when, and the reply if any.
     */
    public static class Record {

        private String content;

        private String createdTime;

        private String reply;

        public String getContent() {
            return content;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public String getReply() {
            return reply;
        }
    }
}
