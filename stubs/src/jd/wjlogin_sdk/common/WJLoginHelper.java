// Stand-in for the login SDK's helper (a sign-in service that can't be had; not a rebuilt service).
// Password login is checked against the accounts of the local backend's data file (stubs/server/data.json,
// named by the system property backend.data), the one source of truth for the stand-in and the backend. With no
// such file every login fails. A new A2 is "<expiry>-<MD5 of pin|expiry|password MD5>", which the backend checks
// the same way. The session (A2, pin, expiry) is kept in SharedPreferences, so it lasts across launches. Answers come on the main thread, through the SDK's glue classes (LoginForwarder and
// LoginErrorHandler). Only password login is offered.
package jd.wjlogin_sdk.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import jd.wjlogin_sdk.common.listener.CheckFaceLoginCallback;
import jd.wjlogin_sdk.common.listener.CheckImageCodeAndPhoneNumCallBack;
import jd.wjlogin_sdk.common.listener.FaceLoginCallback;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnGetMessageCodeCallback;
import jd.wjlogin_sdk.common.listener.OnGetMessagePwdExpireTimeCallback;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.common.listener.OnNeedImageCodeCallBack;
import jd.wjlogin_sdk.common.listener.OnReqJumpTokenCallback;
import jd.wjlogin_sdk.common.listener.TencentLoginCallback;
import jd.wjlogin_sdk.common.listener.WXLoginCallback;
import jd.wjlogin_sdk.model.ClientInfo;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.PicDataInfo;
import jd.wjlogin_sdk.util.MD5;
import jd.wjlogin_sdk.util.callback.FailureCallback;
import jd.wjlogin_sdk.util.callback.SuccessCallback;

public class WJLoginHelper {
    private static final String PREFS = "wjlogin_sdk_session";
    private static final String KEY_A2 = "a2";
    private static final String KEY_PIN = "pin";
    private static final String KEY_EXPIRES = "a2_expires";
    /** How long a new A2 lasts, in ms. */
    static final long A2_LIFETIME = 30L * 24 * 60 * 60 * 1000;
    private static final String NOT_OFFERED = "不支持此登录方式";

    private final ClientInfo clientInfo;
    private final SharedPreferences prefs;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WJLoginHelper(Context context, ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The accounts source: each pin with the lower-case MD5 of its password; null when there is none. */
    private static Map<String, String> accounts() {
        String file = System.getProperty("backend.data");
        if (file == null) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            StringBuilder text = new StringBuilder();
            char[] chunk = new char[4096];
            for (int n; (n = reader.read(chunk)) > 0; ) {
                text.append(chunk, 0, n);
            }
            JSONArray list = new JSONObject(text.toString()).getJSONArray("accounts");
            Map<String, String> pinToMd5 = new HashMap<>();
            for (int i = 0; i < list.length(); i++) {
                pinToMd5.put(list.getJSONObject(i).getString("pin"), MD5.encrypt32(list.getJSONObject(i).getString("password")));
            }
            return pinToMd5;
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /** The stand-in has one service, so there is no develop service to choose. */
    public void setDevelop(int develop) {
    }

    /** The stand-in service needs no device GUID. */
    public void createGuid() {
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    /**
     * Logs in with the account and the MD5 of its password. The stand-in never asks for a captcha,
     * so picData is not read.
     */
    public void JDLoginWithPassword(final String account, final String md5Password, PicDataInfo picData, boolean flag,
                                    OnLoginCallback callback) {
        final SuccessCallback onReply = new LoginForwarder(this, account, md5Password, flag, null, callback);
        final FailureCallback onFailure = new LoginErrorHandler(this, callback, account);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> source = accounts();
                if (source == null) {
                    onFailure.onFailure("登录服务不可用");
                    return;
                }
                try {
                    onReply.onSuccess(answerPasswordLogin(source, account, md5Password).toString());
                } catch (JSONException e) {
                    onFailure.onFailure(e.getMessage());
                }
            }
        });
    }

    /** The service side: a new A2 for a known pin with the right password, else a refusal. */
    private static JSONObject answerPasswordLogin(Map<String, String> source, String account, String md5Password)
            throws JSONException {
        String md5 = source.get(account);
        if (md5 == null || !md5.equalsIgnoreCase(md5Password)) {
            return new JSONObject().put("errCode", 6).put("message", "用户名或密码错误");
        }
        long expires = System.currentTimeMillis() + A2_LIFETIME;
        return new JSONObject().put("errCode", 0).put("pin", account)
                .put("a2", expires + "-" + MD5.encrypt32(account + "|" + expires + "|" + md5.toLowerCase()))
                .put("expires", expires);
    }

    /** Reached through LoginForwarder with the service's reply. */
    void onLoginSuccess(String reply, String account, String md5Password, Boolean flag, String text,
                        OnLoginCallback callback) {
        try {
            JSONObject json = new JSONObject(reply);
            if (json.getInt("errCode") == 0) {
                prefs.edit().putString(KEY_A2, json.getString("a2")).putString(KEY_PIN, json.getString("pin"))
                        .putLong(KEY_EXPIRES, json.getLong("expires")).commit();
                callback.onSuccess();
            } else {
                callback.onFail(new FailResult(json.getString("message")), (PicDataInfo) null);
            }
        } catch (JSONException e) {
            callback.onError(e.getMessage());
        }
    }

    public boolean isExistsA2() {
        return !TextUtils.isEmpty(getA2());
    }

    /** True when the A2 has expired (or there is none). */
    public boolean checkA2TimeOut() {
        return System.currentTimeMillis() > prefs.getLong(KEY_EXPIRES, 0);
    }

    public String getA2() {
        return prefs.getString(KEY_A2, null);
    }

    public String getPin() {
        return prefs.getString(KEY_PIN, null);
    }

    /** Ends the session. */
    public void exitLogin(final OnCommonCallback callback) {
        prefs.edit().clear().commit();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** The stand-in keeps no error statistics. */
    void recordErrorStat(byte type, short a, short b) {
    }

    void recordErrorStat(String text, byte type, short a, short b) {
    }

    // The other sign-in kinds the glue classes forward to. The stand-in offers only password login
    // and starts none of them; a reply reaching one is answered with an error.

    void onQueryFaceLoginSuccess(String reply, String text, CheckFaceLoginCallback callback) {
        callback.onError(NOT_OFFERED);
    }

    void onGetUUIDSuccess(String reply, String text, CheckImageCodeAndPhoneNumCallBack callback) {
        callback.onError(NOT_OFFERED);
    }

    void getTGTForThirdPartType(String reply, String text, OnCommonCallback callback) {
        callback.onError(NOT_OFFERED);
    }

    void onQueryQueryCode4BindMobileSuccess(String reply, String text, OnCommonCallback callback) {
        callback.onError(NOT_OFFERED);
    }

    void onQueryQueryCode4ForgotPasswordSuccess(String reply, String text, OnCommonCallback callback) {
        callback.onError(NOT_OFFERED);
    }

    void onSendVoiceSmsSuccess(String reply, String text1, String text2, String text3, String text4,
                               OnCommonCallback callback) {
        callback.onError(NOT_OFFERED);
    }

    void onGetPhoneLoginInfoSuccess(String reply, String text1, String text2, String text3, OnCommonCallback callback) {
        callback.onError(NOT_OFFERED);
    }

    void onFaceLoginSuccess(String reply, String text, FaceLoginCallback callback) {
        callback.onError(NOT_OFFERED);
    }

    void onGetMessageCodeSuccess(String reply, String text, OnGetMessageCodeCallback callback) {
        callback.onError(NOT_OFFERED);
    }

    void onIsNeadImageCodeSuccess(String reply, String text, OnNeedImageCodeCallBack callback) {
        callback.onError(NOT_OFFERED);
    }

    void onGetMessagePwdExpireTimeSuccess(String reply, String text, OnGetMessagePwdExpireTimeCallback callback) {
        callback.onError(NOT_OFFERED);
    }

    void onReqJumpTokenSuccess(String reply, String text, OnReqJumpTokenCallback callback) {
        callback.onError(NOT_OFFERED);
    }

    void onTencentLoginSuccess(String reply, String text, TencentLoginCallback callback) {
        callback.onError(NOT_OFFERED);
    }

    void onWXLoginSuccess(String reply, String text, WXLoginCallback callback) {
        callback.onError(NOT_OFFERED);
    }
}
