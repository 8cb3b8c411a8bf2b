/*
 * Owns the process-wide login helper and derives login state, A2, pin and stored user permissions
 * from it. It also builds the device parameter map, header map and query line sent with app
 * requests. getLoginHelper creates the helper once from createClientInfo, which pulls version,
 * screen and device identifiers from DeviceInfo. Logout goes through exitLogin, with
 * ExitLoginCallback handling the result.
 */
package com.dalvalio.zhun.tong.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.dalvalio.zhun.tong.MyApplication;
import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.bean.UserPowerInfo;

import java.util.HashMap;
import java.util.Map;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.model.ClientInfo;

public class LoginManager {
    /**
     * Package-private so ExitLoginCallback can log under this class's tag.
     */
    static final Logger logger = new Logger(LoginManager.class.getSimpleName());
    /**
     * volatile lets the unlocked outer null check in getLoginHelper see a fully constructed
     * helper.
     */
    private static volatile WJLoginHelper loginHelper = null;
    private static Object lock = new Object();

    private LoginManager() {
    }

    public static WJLoginHelper getLoginHelper() {
        // 利用双检锁实现线程安全
        if (loginHelper == null) {
            synchronized (lock) {
                if (loginHelper == null) {
                    loginHelper = new WJLoginHelper(MyApplication.getInstance(), LoginManager.createClientInfo());
                }
            }
        }
        // These two calls run on every getLoginHelper call, not just once at creation.
        loginHelper.setDevelop(0);
        loginHelper.createGuid();
        return loginHelper;
    }

    public static synchronized ClientInfo createClientInfo() {
        ClientInfo clientInfo = new ClientInfo();
        // The app id 299 equals the app_id_jzt value that CookieBuilder sends.
        clientInfo.setDwAppID((short) 299);
        String currentversionName = DeviceInfo.getVersionName();
        clientInfo.setClientType("android");
        clientInfo.setOsVer(android.os.Build.VERSION.RELEASE);
        clientInfo.setDwAppClientVer(currentversionName);

        WindowManager windowManager = (WindowManager) MyApplication.getInstance().getSystemService(
                Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenHeight = display.getHeight();
        int screenWidth = display.getWidth();
        // Height comes first here, so a 1080 by 1920 px display gives "1920*1080", the reverse of
        // DeviceInfo.getScreenSize.
        String screenDip = screenHeight + "*" + screenWidth;
        clientInfo.setScreen(screenDip);
        clientInfo.setAppName(MyApplication.getInstance().getResources()
                .getString(R.string.app_name));
        clientInfo.setArea("");
        clientInfo.setUuid(DeviceInfo.getUuid());
        clientInfo.setDwGetSig(1);
        clientInfo.setDeviceId(DeviceInfo.getDeviceId());
        clientInfo.setSimSerialNumber(DeviceInfo.getSimSerialNumber());
        // Values are cut to 30 characters before spaces are removed, so results can be shorter
        // than 30.
        clientInfo.setDeviceBrand(DeviceInfo.truncate(android.os.Build.MANUFACTURER, 30).replaceAll(" ", ""));
        clientInfo.setDeviceModel(DeviceInfo.truncate(android.os.Build.MODEL, 30).replaceAll(" ", ""));
        clientInfo.setDeviceName(DeviceInfo.truncate(android.os.Build.PRODUCT, 30).replaceAll(" ", ""));
        clientInfo.setReserve("");

        return clientInfo;
    }

    /**
     * 未登录
     */
    public static boolean isNotLoggedIn() {
        WJLoginHelper loginHelper = getLoginHelper();
        // True when there is no helper, no A2, or a timed-out A2; getA2 applies the inverse test
        // and returns null in these cases.
        return loginHelper == null || !loginHelper.isExistsA2() || loginHelper.checkA2TimeOut();
    }

    public static String getA2() {
        WJLoginHelper loginHelper = getLoginHelper();
        if (loginHelper != null && loginHelper.isExistsA2() && !loginHelper.checkA2TimeOut()) {
            return loginHelper.getA2();
        } else {
            return null;
        }

    }

    public static Map<String, Object> getRequestParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            // requestFrom 1 and appPlatform 2 match getRequestLineParams and getRequestHeaders. An
            // exception stops filling and returns the entries put so far.
            params.put("requestFrom", 1);
            params.put("appPlatform", 2);
            params.put("model", DeviceInfo.getModel());
            params.put("brand", DeviceInfo.getBrand());
            params.put("screen", DeviceInfo.getScreenSize(MyApplication.getInstance()));
            params.put("osv", DeviceInfo.getOsVersion());
            params.put("bundle_id", MyApplication.getInstance().getPackageName());
            params.put("v_code", DeviceInfo.getVersionCode());
            params.put("v_name", DeviceInfo.getVersionName());
            params.put("androidid", DeviceInfo.getAndroidId());
            params.put("deviceid", DeviceInfo.getDeviceId());
        } catch (Exception e) {
            logger.error(e.getMessage());
        }

        return params;
    }


    public static String getRequestLineParams() {
        StringBuffer urlSuffix = new StringBuffer();
        try {
            // Example: version code 12 gives "requestFrom=1&appPlatform=2&versionCode=12", with no
            // leading "?" or "&".
            urlSuffix = urlSuffix.append("requestFrom=").append(1);
            urlSuffix = urlSuffix.append("&appPlatform=").append(2);
            urlSuffix = urlSuffix.append("&versionCode=").append(DeviceInfo.getVersionCode());

        } catch (Exception exception) {
            logger.errorWithCause(exception.getCause(), "getRequestLineParams : " + exception.getMessage());
        }
        return urlSuffix.toString();
    }

    public static Map<String, String> getRequestHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("requestFrom", String.valueOf(1));
        headers.put("appPlatform", String.valueOf(2));
        headers.put("versionCode", String.valueOf(DeviceInfo.getVersionCode()));
        return headers;
    }

    public static void exitLogin(Context context) {
        if (context != null) {
            WJLoginHelper wjLoginHelper = getLoginHelper();
            // Logout is requested only when the helper holds an A2; otherwise no callback runs.
            if (wjLoginHelper != null && wjLoginHelper.getA2() != null) {
                wjLoginHelper.exitLogin(new ExitLoginCallback(context));
            }
        }
    }


    public static UserPowerInfo getUserPowerInfo(Context context) {
        UserPowerInfo userPowerInfo = null;
        if (context != null) {
            try {
                String userPowerInfoStr
                        = PrefsStore.getInstance().getString(context, "user_power_info");

                // Returns null when the context is null, nothing is stored, or the JSON fails to
                // parse, since the Gson error is caught and logged.
                if (!TextUtils.isEmpty(userPowerInfoStr)) {
                    Gson gson = new Gson();
                    userPowerInfo = gson.fromJson(userPowerInfoStr, UserPowerInfo.class);
                }
            } catch (Exception exception) {
                logger.errorWithCause(exception.getCause(), exception.getMessage());
            }
        }
        return userPowerInfo;
    }

    public static String getPlatformParam() {
        return "platform=android";
    }

    public static String getPin(){
        WJLoginHelper loginHelper = getLoginHelper();
        if (loginHelper != null) {
            return loginHelper.getPin();
        }else{
            return null;
        }
    }
}
