/*
 * Read-only holder for account funds, with a nested type for each account. There are no setters,
 * so the fields can only be filled by reflection-based parsing.
 */
package com.dalvalio.zhun.tong.bean;

import java.util.List;

/**
 * Account funds: {"availableAmount":Double,"subAccountList":[SubAccountVO...],"masterVO":SubAccountVO}.
 */
public class AccountVO {

    /**
     * Boxed, so an absent value stays null rather than 0.
     */
    private Double availableAmount;

    private List<SubAccountVO> subAccountList;

    private SubAccountVO masterVO;

    public Double getAvailableAmount() {
        return availableAmount;
    }

    public List<SubAccountVO> getSubAccountList() {
        return subAccountList;
    }

    public SubAccountVO getMasterVO() {
        return masterVO;
    }

    /**
     * One (sub) account; channel 4 is the kuaiche account, shown by its display name.
     */
    public static class SubAccountVO {

        private String pin;

        private String displayName;

        /**
         * Primitive, so a missing channel reads as 0.
         */
        private int channel;

        /**
         * Null when absent; the minus button treats null as 0 and then refuses a transfer out.
         */
        private Double availableAmount;

        private String strAvaliableAmount;

        public String getPin() {
            return pin;
        }

        public String getDisplayName() {
            return displayName;
        }

        public int getChannel() {
            return channel;
        }

        public Double getAvailableAmount() {
            return availableAmount;
        }

        public String getStrAvaliableAmount() {
            return strAvaliableAmount;
        }
    }
}
