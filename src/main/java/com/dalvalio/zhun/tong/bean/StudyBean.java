/*
 * Mutable holder for a study entry's title and publish date, with the date kept as an unparsed
 * string.
 */
package com.dalvalio.zhun.tong.bean;

/**
 * One entry of the study list.
 */
public class StudyBean {

    private String title;

    private String pubDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }
}
