/*
 * Builds the login and app-identifying fields sent with requests, either as one cookie string or
 * as a parameter map, from LoginManager's shared login helper. Both add the A2 key only while an
 * A2 exists and has not timed out. Both always add the fixed app id and request-source values.
 * Both add the pin, URL-encoded as UTF-8, when one is set.
 */
package com.dalvalio.zhun.tong.util;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.HashMap;

import jd.wjlogin_sdk.common.WJLoginHelper;

public class CookieBuilder {
    private static final Logger logger = new Logger(CookieBuilder.class.getSimpleName());

    /**
     * Example: no valid A2 and pin "a b" give "app_id_jzt=299;req_f_jzt=1;app_pin=a+b", because
     * URLEncoder turns a space into '+'. The last field has no trailing semicolon, and on an
     * exception the text built so far is returned.
     */
    public static String buildA2Cookie(){
        StringBuffer cookie = new StringBuffer();
        try{
            WJLoginHelper loginHelper = LoginManager.getLoginHelper();

            if(loginHelper.isExistsA2() && !loginHelper.checkA2TimeOut()) {
                //登录
                cookie.append("pt_key_jzt=");
                cookie.append(loginHelper.getA2());
                cookie.append(";");
            }

            cookie.append("app_id_jzt=");
            cookie.append(299);
            cookie.append(";");
            cookie.append("req_f_jzt=");
            cookie.append(1);
            cookie.append(";");
            if(!TextUtils.isEmpty(loginHelper.getPin())) {
                String encodestrLoc = URLEncoder.encode(loginHelper.getPin(), "utf-8");
                cookie.append("app_pin=");
                cookie.append(encodestrLoc);
            }
        }catch(Exception e){
            e.printStackTrace();
            logger.errorWithCause(e.getCause(), "getA2Cookie:" + e.getMessage());
        }
        return cookie.toString();
    }

    /**
     * Holds the same values as buildA2Cookie, as strings in a map. On an exception, the entries
     * put so far are returned.
     */
    public static HashMap<String,String> buildA2Params(){
        HashMap<String,String> params = new HashMap<>();
        try{
            WJLoginHelper loginHelper = LoginManager.getLoginHelper();

            if(loginHelper.isExistsA2() && !loginHelper.checkA2TimeOut()) {
                //登录
                params.put("pt_key_jzt", loginHelper.getA2());
            }

            params.put("app_id_jzt", "299");
            params.put("req_f_jzt", "1");

            if(!TextUtils.isEmpty(loginHelper.getPin())) {
                params.put("app_pin", URLEncoder.encode(loginHelper.getPin(), "utf-8"));
            }
        }catch(Exception e){
            logger.errorWithCause(e.getCause(), "getA2Cookie:" + e.getMessage());
        }
        return params;
    }
}
