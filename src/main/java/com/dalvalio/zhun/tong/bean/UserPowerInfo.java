package com.dalvalio.zhun.tong.bean;

/**
 * Login info of the user, kept as JSON in prefs "user_power_info":
 * {"is_main":int,"kuaiche":int,"userType":int,"pin":String}.
 */
public class UserPowerInfo {

    private int is_main;

    private int kuaiche;

    private int userType;

    private String pin;

    public int getIs_main() {
        return is_main;
    }

    public int getKuaiche() {
        return kuaiche;
    }

    public int getUserType() {
        return userType;
    }

    public String getPin() {
        return pin;
    }
}
