/*
 * Read-only result of a consume query, with nested types for a month group and for one record;
 * there are no setters.
 */
package com.dalvalio.zhun.tong.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of consume records grouped by month:
 * {"totalSize":int,"records":[{"month":"yyyy-MM","items":[SubConsumeVO...]}...]}.
 */
public class ConsumeVO {

    /**
     * Primitive, so a missing count reads 0. It is kept apart from records, so it need not equal
     * their size.
     */
    private int totalSize;

    /**
     * Initialised to an empty list, so getRecords is not null unless parsing writes null into it.
     */
    private List<ConsumeVOItem> records = new ArrayList<>();

    public int getTotalSize() {
        return totalSize;
    }

    public List<ConsumeVOItem> getRecords() {
        return records;
    }

    /**
     * The records of one month.
     */
    public static class ConsumeVOItem {

        private String month;

        /**
         * Has the same empty default as records, so a month without items iterates as empty.
         */
        private List<SubConsumeVO> items = new ArrayList<>();

        public String getMonth() {
            return month;
        }

        public List<SubConsumeVO> getItems() {
            return items;
        }
    }

    /**
     * One consume record.
     */
    public static class SubConsumeVO {

        private String channelName;

        /**
         * Boxed, so an absent amount stays null rather than 0.
         */
        private Double amount;

        private String orderFrom;

        private String showDate;

        private String swiftNumber;

        private String days;

        private String hoursAndMs;

        public String getChannelName() {
            return channelName;
        }

        public Double getAmount() {
            return amount;
        }

        public String getOrderFrom() {
            return orderFrom;
        }

        public String getShowDate() {
            return showDate;
        }

        public String getSwiftNumber() {
            return swiftNumber;
        }

        public String getDays() {
            return days;
        }

        public String getHoursAndMs() {
            return hoursAndMs;
        }
    }
}
