/*
 * Collects device, screen, package and identity facts for request parameters and analytics. Most
 * are cached in static fields, filled on first use and kept for the life of the process. Screen
 * values come from initScreenMetrics, package data from one cached PackageInfo, and identifiers
 * from TelephonyManager and the secure Android ID. getCommonInfo combines several of these with
 * the channel into one analytics object. Small helpers truncate strings, convert dp, format money,
 * open URLs and report page views.
 */
package com.dalvalio.zhun.tong.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.dalvalio.zhun.tong.MyApplication;
import com.dalvalio.zhun.tong.util.analytics.PageReporter;
import com.weltetia.jdma.minterface.MaInitCommonInfo;

import java.text.DecimalFormat;
import java.util.UUID;

public class DeviceInfo {
    /**
     * Zero means not yet measured; each screen getter calls initScreenMetrics while its value is
     * zero or below.
     */
    private static float screenWidth = 0;
    private static float screenHeight = 0;
    private static float density = 0;
    private static volatile String deviceUuid = null;
    private static String androidId = null;
    private static MaInitCommonInfo commonInfo = null;
    private static final Logger logger = new Logger(DeviceInfo.class.getSimpleName());
    private static PackageInfo packageInfo = null;

    private static void initScreenMetrics(Context context) {
        // 初始化屏幕
        DisplayMetrics outMetrics = new DisplayMetrics();
        // The context must be an Activity, since its window supplies the density; any other
        // context makes this cast throw ClassCastException. Width and height come from the
        // application's default display, in pixels.
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        WindowManager windowManager = (WindowManager) MyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        density = outMetrics.density;

    }


    /**
     * 得到屏幕的宽度
     */
    public static float getScreenWidth(Context context) {
        if (screenWidth <= 0) {
            initScreenMetrics(context);
        }
        return screenWidth;
    }


    /**
     * 得到屏幕的高度
     */
    public static float getScreenHeight(Context context) {
        if (screenHeight <= 0) {
            initScreenMetrics(context);
        }
        return screenHeight;
    }


    /**
     * 返回屏幕分辨率，格式为 "宽*高"
     */
    public static String getScreenSize(Context context) {
        // Both values are floats, so a 1080 by 1920 px screen gives "1080.0*1920.0", width first.
        return getScreenWidth(context) + "*" + getScreenHeight(context);
    }

    /**
     * 得到屏幕密度
     */
    public static float getDensity(Context context) {
        if (density <= 0) {
            initScreenMetrics(context);
        }
        return density;
    }


    /**
     * Returns the basic properties and permissions of this application.
     *
     * @return <code>PackageInfo</code> instance or null if failed
     */
    private static PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        try {
            Context context  = MyApplication.getInstance();
            // The first successful lookup is cached in packageInfo. An exception is swallowed and
            // null returned, so a later call tries again.
            if(packageInfo == null) {
                PackageManager pm = context.getPackageManager();
                pi = pm.getPackageInfo(context.getPackageName(), 0);
                packageInfo = pi;
            }else{
                pi = packageInfo;
            }
        } catch (Exception e) {

        }

        return pi;
    }

    /**
     * Returns this application's version name.
     * @return String containing clear text version name
     */
    public static String getVersionName() {
        // getVersionName, getVersionCode and getAppName fill packageInfo through getPackageInfo on
        // first use, then all read the same cached object.
        if(packageInfo == null){
            packageInfo =  getPackageInfo();
        }
        return packageInfo.versionName;
    }

    /**
     * Returns this application's version code.
     */
    public static int getVersionCode() {
        if(packageInfo == null){
            packageInfo =  getPackageInfo();
        }
        return packageInfo.versionCode;
    }


    /**
     * Returns this application's name.
     * @return String containing clear text application name
     */
    public static String getAppName() {
        if(packageInfo == null){
            packageInfo =  getPackageInfo();
        }
        logger.debug("packageInfo is null:" + (packageInfo == null));
        return packageInfo.applicationInfo.loadLabel(MyApplication.getInstance().getPackageManager()).toString();
    }







    /**
     * 获得手机的 IMEI，获取失败时返回空串
     */
    public static String getDeviceId() {
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            // A SecurityException from a missing phone-state permission is caught below and leaves
            // the empty string.
            deviceId = tm.getDeviceId();
            if (deviceId == null) {
                deviceId = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }


    /**
     * 获取 SIM 卡序列号，获取失败时返回空串
     */
    public static String getSimSerialNumber() {
        String simSerialNumber = "";
        try {
            TelephonyManager tm = (TelephonyManager) MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            simSerialNumber = tm.getSimSerialNumber();
            if (simSerialNumber == null) {
                simSerialNumber = "";
            }
        } catch (Exception e) {
        }

        return simSerialNumber;
    }


    /**
     * Returns src unchanged when it is null or at most maxLen long, else its first maxLen
     * characters; for example, truncate("abcdef", 3) gives "abc". A negative maxLen makes
     * substring throw, which is caught, and src is returned.
     */
    public static String truncate(String src, int maxLen) {
        try {
            if (src != null && src.length() > maxLen) {
                return src.substring(0, maxLen);
            }
        } catch (Exception exception) {
            // Igonre
        }

        return src;
    }


    /**
     * 根据手机的 DeviceId、SimSerialNumber 以及 Android ID 生成 UUID，生成后缓存
     */
    public static String getUuid() {
        try {
            // An exception leaves deviceUuid null, so the next call tries to build it again.
            if (TextUtils.isEmpty(deviceUuid)) {
                TelephonyManager tm = (TelephonyManager) MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
                // Concatenating with "" turns a null id into the text "null", so hashCode below
                // never sees null.
                String tmDevice = "" + tm.getDeviceId();
                String tmSerial = "" + tm.getSimSerialNumber();
                // This local androidId hides the static field of the same name, so it does not
                // fill the getAndroidId cache.
                String androidId = "" + android.provider.Settings.Secure.getString(MyApplication.getInstance().getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
                // The Android ID hash forms the high 64 bits. The low 64 bits hold the device id
                // hash shifted up 32 bits, OR'd with the SIM serial hash.
                UUID deviceUuid1 = new UUID((long) androidId.hashCode(), ((long) tmDevice.hashCode()
                        << 32) | tmSerial.hashCode());
                deviceUuid = deviceUuid1.toString();
            }
        } catch (Exception e) {
            logger.errorWithCause(e.getCause(), e.getMessage() + " getUUID()");
        }

        logger.debug("getUUID:" + deviceUuid);
        return deviceUuid;
    }


    public static String getModel() {
        String model = null;
        try {

            model = android.os.Build.MODEL;
        } catch (Exception e) {
            logger.errorWithCause(e.getCause(), e.getMessage() + "getModel()");
        }
        return model;
    }

    public static String getBrand() {
        String brand = null;
        try {
            brand = android.os.Build.BRAND;

        } catch (Exception e) {
            logger.errorWithCause(e.getCause(), e.getMessage() + " getBrand()");
        }
        return brand;
    }

    public static String getOsVersion() {
        String osv = null;
        try {
            osv = android.os.Build.VERSION.RELEASE;
        } catch (Exception e) {
            logger.errorWithCause(e.getCause(), e.getMessage());
        }
        return osv;
    }

    public static String getAndroidId() {
        try {
            // Cached after the first non-empty read; a null or empty result is looked up again
            // next time.
            if (TextUtils.isEmpty(androidId)) {
                androidId = android.provider.Settings.Secure.getString(MyApplication.getInstance().getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            logger.errorWithCause(e.getCause(), e.getMessage() + " getAndroidid()");
        }
        return androidId;
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent();
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so the flag is set only in that case.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // If no installed app handles the URI, startActivity throws ActivityNotFoundException,
        // which is not caught here.
        context.startActivity(intent);
    }

    public static int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 10.4 dp at density 1.5
        // is 15.6, then 16.1, cast to 16.
        return (int) (dipValue * scale + 0.5f);
    }

    public static float parseFloat(String str) {

        // Null or empty text gives 0; other non-numeric text throws NumberFormatException from
        // Float.valueOf.
        return TextUtils.isEmpty(str) ? 0 : Float.valueOf(str);
    }

    public static String formatMoney(double amount) {
        String displayMoney = "";
        if (amount == 0) {
            displayMoney = "0.00";
            return displayMoney;
        }
        try {
            // "#.00" rounds half-even to two places and drops the leading zero. So 0.5 gives
            // ".50", patched to "0.50", and -0.5 gives "-.50", patched to "-0.50"; 1234.5 stays
            // "1234.50".
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            displayMoney = decimalFormat.format(amount);
            if (!TextUtils.isEmpty(displayMoney)) {
                if (displayMoney.startsWith(".")) {
                    displayMoney = "0" + displayMoney;
                } else if (displayMoney.startsWith("-.")) {
                    displayMoney = "-0" + displayMoney.substring(1);
                }
            }
        } catch (Exception e) {
        }

        return displayMoney;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static MaInitCommonInfo getCommonInfo() {
        try {
            // Built once and reused afterwards. The version fields come from the cached
            // PackageInfo, guid from getUuid, and the channel falls back to "MAIN".
            if (commonInfo == null) {
                commonInfo = new MaInitCommonInfo();
                //设备类型
                commonInfo.app_device = "android";
                // appc holds the numeric version code as text, while appv and build both carry the
                // version name.
                commonInfo.appc = String.valueOf(getVersionCode());
                //App 软件版本编号
                commonInfo.appv = getVersionName();
                commonInfo.build = getVersionName();
                commonInfo.guid = getUuid();
                //渠道号
                commonInfo.channel = ChannelHelper.getChannel("MAIN");

                commonInfo.site_id = "YOUR_SITE_ID";
            }
        } catch (Exception e) {
            logger.errorWithCause(e.getCause(), e.getMessage());
        }
        return commonInfo;
    }

    public static void reportPageView(Context context) {
        if (context != null) {
            String name = null;
            try {
                PageReporter reporter = new PageReporter(context);
                // The name is the runtime class's simple name, so a MainActivity instance reports
                // "MainActivity".
                name = context.getClass().getSimpleName();
                reporter.sendPageView(name, null, name);
            } catch (Exception e) {
                logger.errorWithCause(e.getCause(), e.getMessage() + " showReport()");
            }
        }
    }


    /**
     * 截取字符串的后两位
     */
    public static String lastTwoChars(String str){
        // Null, empty or one-character input gives "", so "a" gives "" and "abc" gives "bc".
        String ret = "";
        if(!TextUtils.isEmpty(str)) {
            int len = str.length();
            if(len >= 2){
                ret = str.substring(len-2, len);
            }else{
                ret = "";
            }
        }
        return ret;
    }
}
