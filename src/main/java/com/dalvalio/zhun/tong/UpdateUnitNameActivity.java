/*
 * Shows a portal page in a web view with a given title and, when opened for a result, lets the
 * page signal completion. Both start methods put the url and title into the intent. startForResult
 * also adds a request code, which initViews uses to attach UpdateUnitNameCompleteListener to the
 * web view's JS interface. finish hides the soft keyboard first, and onDestroy tears the web view
 * down.
 */
package com.dalvalio.zhun.tong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvalio.zhun.tong.ui.UIWebView;
import com.dalvalio.zhun.tong.util.LoginManager;

/**
 * 修改名字 单位
 */
public class UpdateUnitNameActivity extends BaseActivity {

    private RelativeLayout backLayout;
    private TextView titleText;
    private UIWebView webView;

    /**
     * Stays -1 unless default_request_code holds a non-negative value; only then is the finish
     * listener attached.
     */
    private int requestCode = -1;

    OnCompleteListener finishListener = new UpdateUnitNameCompleteListener(UpdateUnitNameActivity.this);

    /**
     * 请求修改单位
     * @param url  地址
     * @param title  标题
     * @param requestCode  返回code
     */
    public static void startForResult(Context context, String url, String title, int requestCode) {
        // Only an Activity can receive a result, so other contexts get NEW_TASK and a plain start,
        // and the request code then travels only as an extra. Nothing starts for a null context or
        // an empty url.
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("default_request_code", requestCode);
            intent.setClass(context, UpdateUnitNameActivity.class);
            if (context instanceof Activity) {
                ((Activity)context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }
    /**
     * Sends no request code, so initViews reads the default -1 and attaches no finish listener.
     */
    public static void start(Context context, String url, String title) {
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.setClass(context, UpdateUnitNameActivity.class);
            context.startActivity(intent);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_name_update);

        initViews();
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.layout_header);
        backLayout.setOnClickListener(new UpdateUnitNameCloseClickListener(UpdateUnitNameActivity.this));
        titleText = (TextView) findViewById(R.id.tv_header);
        webView = (UIWebView) findViewById(R.id.webview_unit_name_update);
        String url = getIntent().getStringExtra("url");
        if(url.contains("?")){
            url = url + "&" + LoginManager.getPlatformParam();
        }else{
            url = url + "?" + LoginManager.getPlatformParam();
        }
        url = "https://portal.example" + url;
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }else{
            finish();
        }
        String title = getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(title)){
            titleText.setText(title);
        }
        requestCode = getIntent().getIntExtra("default_request_code", -1);
        // A request code of 0 still attaches the listener, since the check is >= 0.
        if(requestCode >= 0){
            webView.getJsInterface().setFinishUpdateUnitListener(finishListener);
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden through the decor view's window token before finishing, and the
        // listener field is cleared afterwards.
        InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputManager != null){
            inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);
        }
        super.finish();
        finishListener = null;
    }

    @Override
    protected void onDestroy() {
        if(webView != null){
            // The web view is detached by clearing all of its parent's children, then stopped,
            // stripped of JavaScript and destroyed, with any Throwable from destroy ignored; the
            // header listener is dropped before super.onDestroy runs.
            ViewParent parent = webView.getParent();
            if(parent != null){
                ((ViewGroup)parent).removeAllViews();
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();
            try {
                webView.destroy();
            }catch (Throwable ex){
            }
        }
        if(backLayout != null){
            backLayout.setOnClickListener(null);
            backLayout = null;
        }
        super.onDestroy();
    }
}
