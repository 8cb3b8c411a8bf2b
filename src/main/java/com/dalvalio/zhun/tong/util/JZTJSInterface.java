/*
 * Bridge object whose @JavascriptInterface methods a WebView page can call from JavaScript.
 * Through them the page reads login and version data, reads and clears first-use flags, and opens
 * native screens with the held context. Native code wires listeners through the unannotated
 * setters, which page script cannot reach. changeFilterType and closeUnitNameWeb forward page
 * events to those listeners, and WebView calls bridge methods on its own background thread, not
 * the UI thread.
 */
package com.dalvalio.zhun.tong.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.dalvalio.zhun.tong.LoginActivity;
import com.dalvalio.zhun.tong.ManagerMpChartActivity;
import com.dalvalio.zhun.tong.ManagerUpdateActivity;
import com.dalvalio.zhun.tong.OnCompleteListener;
import com.dalvalio.zhun.tong.OnIndexSelectedListener;
import com.dalvalio.zhun.tong.RunChartActivity;
import com.dalvalio.zhun.tong.UpdateUnitNameActivity;
import com.dalvalio.zhun.tong.listener.FreshPageListener;

public class JZTJSInterface {
    private final Logger logger = new Logger(JZTJSInterface.class.getSimpleName());

    private Context mContext;
    private OnIndexSelectedListener typeListener;
    private OnCompleteListener finishListener;
    private FreshPageListener freshPageListener;
    private FreshPageListener mManagerFreshPageListener;

    private int mainpage = 1;
    private int managerpage = 2;

    public JZTJSInterface(Context context){
        mContext = context;
    }

    @JavascriptInterface
    public String getA2(){
        // With no valid A2, the login screen is opened, yet the null or empty value is still
        // returned to the page.
        String a2 = LoginManager.getA2();
        if(TextUtils.isEmpty(a2)){
            LoginActivity.start(mContext);
        }
        return a2;
    }

    @JavascriptInterface
    public String getPin(){
        return LoginManager.getPin();
    }

    @JavascriptInterface
    public void openPanel(String dimen){
        RunChartActivity.start(mContext,dimen);
    }

    @JavascriptInterface
    public boolean getUserIsFirstUseApp(int page) {
        // Page 1 reads the main-page flag, and any other number reads the manager flag. Missing
        // keys read as true, so both stay true until modifyUserFirstUseApp stores false.
        if(page==mainpage) {
            return PrefsStore.getInstance().getBoolean(mContext, "h5_user_first");
        }
        return PrefsStore.getInstance().getBoolean(mContext, "h5_manager_isfirst");
    }

    @JavascriptInterface
    public void modifyUserFirstUseApp(int page) {
        if(page==mainpage) {
            PrefsStore.getInstance().putBoolean(mContext, "h5_user_first", false);
        }else{
            PrefsStore.getInstance().putBoolean(mContext, "h5_manager_isfirst", false);
        }
    }

    @JavascriptInterface
    public void openMangerPage(String buyResult) {
        if (!TextUtils.isEmpty(buyResult)) {
            ManagerUpdateActivity.open(mContext, buyResult);
        }
    }

    @JavascriptInterface
    public void changeFilterType(int type) {
        // Zero, negative types, and calls made before setFilterChangeListener are ignored.
        if(type>0&&typeListener!=null){
            typeListener.onIndexSelected(type);
        }
    }

    @JavascriptInterface
    public void openUpdateUnitNameWeb(String url,String promotionUnit) {
        if (!TextUtils.isEmpty(url)) {
            // Starts the screen for a result with request code 1; only url is checked, so
            // promotionUnit may be empty or null.
            UpdateUnitNameActivity.startForResult(mContext, url,promotionUnit, 1);
        }
    }

    @JavascriptInterface
    public void closeUnitNameWeb() {
        // The refresh listener runs only after the finish listener, and not at all when no finish
        // listener is set.
        if(finishListener!=null) {
            finishListener.onComplete();
            if(freshPageListener!=null){
                freshPageListener.onFreshPage();
            }
        }
    }

    //得到当前App的版本号
    @JavascriptInterface
    public int getVersionCode(){
        return DeviceInfo.getVersionCode();
    }

    //得到当前App的版本名
    @JavascriptInterface
    public String getVersionName(){
        return DeviceInfo.getVersionName();
    }

    @JavascriptInterface
    public void displayGraph(String graphId) {

        if (!TextUtils.isEmpty(graphId)) {
           ManagerMpChartActivity.start(mContext, graphId);
        }
    }

    public void setFilterChangeListener(OnIndexSelectedListener typeListener) {
        this.typeListener = typeListener;
    }

    public void setFinishUpdateUnitListener(OnCompleteListener finishListener) {
        this.finishListener=finishListener;
    }

    public void setFreshPageListener(FreshPageListener freshPageListener) {
        this.freshPageListener = freshPageListener;
    }

}
