/*
 * Read-only message entry with no setters; createdTime stays a string, so nothing here parses or
 * orders the times.
 */
package com.dalvalio.zhun.tong.bean;

/**
 * One inner message: {"subject":String,"createdTime":String}.
 */
public class SystemInnerLetterParam {

    private String subject;

    private String createdTime;

    public String getSubject() {
        return subject;
    }

    public String getCreatedTime() {
        return createdTime;
    }
}
