/*
 * Collects helpers for the push client: big-endian conversion between a short and 2 bytes, used by
 * the frame code; reads of the push host, port and app id from the manifest meta-data; package and
 * version lookups; error-code text; and a network classification. sendPushMessage wraps a string
 * into a MessagePage and hands it to ConnectionManager. A single instance, created lazily, also
 * holds a Context and an AppInfo. getAppInfo loads the AppInfo from the database through that
 * Context, so setContext must be called first.
 */
package com.weltetia.jdpush.constant;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.weltetia.jdpush.connect.ConnectionManager;
import com.weltetia.jdpush.datahandle.MessagePageBuilder;
import com.weltetia.jdpush.db.AppInfoDbUtil;
import com.weltetia.jdpush.entity.MessagePage;
import com.weltetia.jdpush.entity.db.AppInfo;

public final class PushConstants {

    private static PushConstants instance;

    private Context context;
    private AppInfo appInfo = new AppInfo();

    /**
     * Removes the dots and parses what is left: "1.2.3" becomes 123, while text that is not then
     * purely digits, such as "1.2b", gives 0.
     */
    public static int parseVersionCode(String versionName) {
        int versionInt = 0;

        try {
            versionInt = Integer.parseInt(versionName.replaceAll("\\.", ""));
        } catch (NumberFormatException e) {
            versionInt = 0;
        }

        return versionInt;
    }

    /**
     * Created on the first call and returned unchanged afterwards.
     */
    public static PushConstants getInstance() {
        if (instance == null) {
            instance = new PushConstants();
        }

        return instance;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public final Context getContext() {
        return context;
    }

    public final AppInfo getAppInfo() {
        // When the held AppInfo is empty, it is looked up by the manifest app id and stored in the
        // field, so later calls reuse it.
        if (AppInfo.isEmpty(appInfo)) {
            this.appInfo = AppInfoDbUtil.getInstance(context).findAppByAppid(getAppId(context));
        }

        return appInfo;
    }

    /**
     * Returns null when the meta-data bundle is absent, the key is missing or the package cannot
     * be found.
     */
    private static Object getMetaData(Context mContext, String remoteKey) {
        Object localObj = null;
        try {
            ApplicationInfo appInfo = mContext
                    .getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle metaData = appInfo != null ? appInfo.metaData : null;
            if (metaData != null) {
                localObj = metaData.get(remoteKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return localObj;
    }

    public static short bytesToShort(byte[] b) {
        short value = 0;
        if (b != null) {
            // Each byte is masked with 0xFF so a negative byte does not fill the upper bits with
            // ones: {0x00, 0x0A} gives 10 and {0x01, 0x00} gives 256, while a null array gives 0.
            int byte1 = b[1] & 0xFF;
            int byte0 = b[0] & 0xFF;
            value = (short) ((byte0 << 8) | byte1);
        }
        return value;
    }

    public static void sendPushMessage(Context mContext, String msg,
                                       short command) {
        String msgNotNull = "参数为null";
        String exception = "异常";
        String TAG = "JDPushInterface";

        // An empty or null message is only logged, and any exception from building or sending the
        // page is caught and logged, so the caller gets no failure signal.
        if (!TextUtils.isEmpty(msg)) {
            try {
                MessagePage mMsgPage = MessagePageBuilder.getInstance()
                        .buildPage(mContext, command, msg);
                ConnectionManager.getInstance().sendMessage(mContext, mMsgPage);
            } catch (Exception e) {
                Log.e(TAG, exception);
            }
        } else {
            Log.e(TAG, msgNotNull);
        }
    }

    public static byte[] shortToBytes(short s) {
        byte[] shortBuf = new byte[2];

        // High byte first, the inverse of bytesToShort: 7 becomes {0x00, 0x07} and 2013 becomes
        // {0x07, 0xDD}.
        shortBuf[0] = (byte) (s >> 8);
        shortBuf[1] = (byte) (s);

        return shortBuf;
    }

    public static String getPushPort(Context context) {

        // toString turns a numeric manifest value into its decimal text; a missing key shows a
        // long toast and returns null, and getPushHost and getAppId follow the same pattern for
        // their keys.
        Object o = getMetaData(context, "JDPUSH_PORT");
        String result = null;

        if (o == null) {
            Toast.makeText(context,
                    "没有配置云推送Port，请检查Manifest配置项", Toast.LENGTH_LONG)
                    .show();
        } else {
            result = o.toString();
        }

        return result;
    }

    public static String getErrorMessage(String errorCode) {
        String message = "未知错误";

        // Codes "2", "5000" and "5001" share one message, "3" and "5003" share another, and every
        // other code gets the default text.
        switch (errorCode) {
            case "0":
                message = "成功";
                break;
            case "1":
                message = "解析错误";
                break;
            case "2":
                message = "内部服务错误";
                break;
            case "3":
                message = "参数错误";
                break;
            case "5000":
                message = "内部服务错误";
                break;
            case "5001":
                message = "内部服务错误";
                break;
            case "5003":
                message = "参数错误";
                break;
            default:
                message = "未知错误";
                break;
        }
        return message;
    }

    public static String getPushHost(Context context) {
        Object o = getMetaData(context, "JDPUSH_HOST");
        String result = null;

        if (o == null) {
            Toast.makeText(context,
                    "没有配置云推送Hosts，请检查Manifest配置项", Toast.LENGTH_LONG)
                    .show();
        } else {
            result = o.toString();
        }

        return result;
    }

    public static String getAppId(Context context) {
        Object o = getMetaData(context, "JDPUSH_APPID");
        String result = null;

        if (o == null) {
            Toast.makeText(context,
                    "没有配置云推送AppID，请检查Manifest配置项", Toast.LENGTH_LONG)
                    .show();
        } else {
            result = o.toString();
        }

        return result;
    }

    public static String getPackageName(Context context) {
        // Falls back to "0" if the package lookup fails.
        String pName = "0";
        PackageManager pm = context.getPackageManager();

        try {
            pName = pm.getPackageInfo(context.getPackageName(), 0).packageName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return pName;
    }

    public static String getVersionName(Context context) {
        // Falls back to "0" if the lookup fails; pi.versionName itself can be null when the
        // manifest sets no version name.
        String versionName = "0";
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Returns 3 for Wi-Fi, 2 for most mobile types, 1 for CDMA or iDEN, and 0 when disconnected or
     * when the connected network is neither Wi-Fi nor mobile.
     */
    public static int getNetworkType(Context context) {
        int type = 0;

        ConnectivityManager cManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which falls to the
        // disconnected branch.
        NetworkInfo info = cManager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            // 判断当前网络是否是wifi网络
            String typeName = info.getTypeName();
            if (typeName.equalsIgnoreCase("WIFI")) {
                type = 3;
            } else if (typeName.equalsIgnoreCase("MOBILE")) {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                int networkType = telephonyManager.getNetworkType();

                switch (networkType) {

                    // CDMA and iDEN are counted as slow mobile networks
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        break;

                    case TelephonyManager.NETWORK_TYPE_EDGE:

                    case TelephonyManager.NETWORK_TYPE_GPRS:

                    case TelephonyManager.NETWORK_TYPE_EVDO_A:

                    case TelephonyManager.NETWORK_TYPE_HSDPA:

                    case TelephonyManager.NETWORK_TYPE_HSPA:

                    case TelephonyManager.NETWORK_TYPE_HSUPA:

                    case TelephonyManager.NETWORK_TYPE_UMTS:

                    case TelephonyManager.NETWORK_TYPE_EVDO_0:

                    case TelephonyManager.NETWORK_TYPE_EVDO_B:

                    case TelephonyManager.NETWORK_TYPE_EHRPD:

                    case TelephonyManager.NETWORK_TYPE_HSPAP:

                    case TelephonyManager.NETWORK_TYPE_LTE:

                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        type = 1;
                        break;
                    default:
                        type = 1;
                }


                // The switch leaves 0 only for CDMA and iDEN, so this step maps those to 1 and
                // every other mobile type to 2; for example, LTE sets 1 above and ends as 2.
                if (type != 0) {
                    type = 2;
                } else {
                    type = 1;
                }
            }
        } else {
            type = 0;
        }

        return type;
    }
}
