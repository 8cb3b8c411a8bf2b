package com.dalvalio.zhun.tong.mmy.bean;

import java.text.SimpleDateFormat;

/**
 * One recharge: creatTime is "yyyy-MM-dd HH:mm:ss"; pin is the recharged account and payer the
 * account that paid.
 */
public class RechargeRecordData {
    private String creatTime;
    private String swiftNumber;
    private String typeName;
    private double amount;
    private String pin;
    private String payer;

    public String getCreatTime() {
        return creatTime;
    }

    public String getSwiftNumber() {
        return swiftNumber;
    }

    public String getTypeName() {
        return typeName;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * which 0 gives the day ("MM-dd"), 1 the time of day ("HH:mm"); an unparsable time gives "".
     */
    public static String getFormatTime(RechargeRecordData record, int which) {
        try {
            return new SimpleDateFormat(which == 0 ? "MM-dd" : "HH:mm")
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(record.creatTime));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * which 0 gives the recharged account, 1 the paying account; a missing one gives "".
     */
    public static String getFullName(RechargeRecordData record, int which) {
        String name = which == 0 ? record.pin : record.payer;
        return name == null ? "" : name;
    }
}
