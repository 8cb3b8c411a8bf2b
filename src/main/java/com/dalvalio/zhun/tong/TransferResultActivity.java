/*
 * Screen for entering an amount to move into or out of a sub-account. start passes the pin,
 * channel, available amount and direction, readIntentExtras reads them back, and initViews labels
 * the screen and prepares the progress dialog. transfer posts the amount to one of four endpoints
 * chosen by channel and direction, with TransferResultCallback handling the reply, and
 * showResultDialog reports an outcome. Leaving by the back key goes through finishWithResult,
 * which returns RESULT_OK only when resultChanged is true.
 */
package com.dalvalio.zhun.tong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvalio.zhun.tong.http.HttpAsyncTask;
import com.dalvalio.zhun.tong.util.CookieBuilder;
import com.dalvalio.zhun.tong.util.DeviceInfo;
import com.dalvalio.zhun.tong.util.Logger;

import java.net.URLEncoder;

/**
 * 转账页面
 */
public class TransferResultActivity extends BaseActivity {
    Logger log = new Logger(TransferActivity.class.getSimpleName());

    /**
     * 关闭按钮
     */
    private RelativeLayout closeLayout;
    /**
     * 标题
     */
    TextView titleText;
    /**
     * 金额输入框
     */
    EditText amountInput;
    /**
     * 清除内容
     */
    ImageView clearImage;

    /**
     * 当前余额
     */
    TextView balanceText;
    /**
     * 提交按钮
     */
    private Button confirmButton;

    private String pin;

    //渠道
    private int channel;
    // 可转入转出金额
    double maxAvailable;
    /**
     * 转入/转出
     */
    int intoOut;

    /**
     * 正在转账的弹窗
     */
    Dialog progressDialog;
    /**
     * Starts false; finishWithResult maps it to RESULT_OK or RESULT_CANCELED, and TransferActivity
     * reloads only on RESULT_OK.
     */
    boolean resultChanged = false;
    /**
     * The extra keys must match readIntentExtras, including the spelling "maxAvaliable". intoOut is 1
     * for transfer in and 2 for transfer out. Nothing is started for a null activity.
     */
    public static void start(Activity activity, String pin, int channel, double availableAmount, int intoOut) {
        Intent intent = new Intent();
        if (activity != null) {
            intent.putExtra("pin", pin);
            intent.putExtra("channel", channel);
            intent.putExtra("maxAvaliable", availableAmount);
            intent.putExtra("into_out", intoOut); //1转入  2转出
            intent.setClass(activity, TransferResultActivity.class);
            // 1000 is the request code TransferActivity.onActivityResult checks before reloading.
            activity.startActivityForResult(intent, 1000);
        }
    }
    int defaultMode = 1;
    TransferResultHandler handler = new TransferResultHandler(TransferResultActivity.this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_in_out);

        readIntentExtras();
        initViews();
        bindListeners();
        DeviceInfo.reportPageView(this);
    }

    private void readIntentExtras() {
        pin = getIntent().getStringExtra("pin");
        channel = getIntent().getIntExtra("channel", -1);
        maxAvailable = getIntent().getDoubleExtra("maxAvaliable", -1);
        intoOut = getIntent().getIntExtra("into_out", -1);
        // Each extra defaults to -1, or null for pin, so a missing value finishes the screen;
        // finish only schedules closing, so onCreate still runs initViews and bindListeners
        // afterwards.
        if (TextUtils.isEmpty(pin) || channel == -1 || maxAvailable == -1 || intoOut == -1) {
            finish();
        }
    }

    private void initViews() {
        //顶部关闭按钮
        closeLayout = (RelativeLayout) findViewById(R.id.layout_header);
        //顶部标题
        titleText = (TextView) findViewById(R.id.tv_header);
        //输入框
        amountInput = (EditText) findViewById(R.id.et_transfer_in_out_amount);
        //清除按钮
        clearImage = (ImageView) findViewById(R.id.iv_account_transfer_clear);
        //当前账户余额
        balanceText = (TextView) findViewById(R.id.tv_transfer_in_out_balance);
        //底部确定按钮
        confirmButton = (Button) findViewById(R.id.btn_submit_transfer_in_out);

        //设置数据
        if(intoOut == 1){//增加
            // intoOut 1 selects the transfer-in title and label; any other value, including 2,
            // gets the transfer-out wording, with maxAvailable formatted by
            // DeviceInfo.formatMoney.
            titleText.setText("转入金额");
            balanceText.setText("可转入金额 : " + DeviceInfo.formatMoney(maxAvailable));
        }else {
            titleText.setText("转出金额");
            balanceText.setText("可转出金额 : " +DeviceInfo.formatMoney(maxAvailable));
        }

        //加载进度
        initProgressDialog();
    }

    private void bindListeners() {
        closeLayout.setOnClickListener(new TransferResultCloseClickListener(TransferResultActivity.this));//点击关闭
        clearImage.setOnClickListener(new ClearAmountClickListener(TransferResultActivity.this));//清除输入数字
        amountInput.addTextChangedListener(new AmountTextWatcher(TransferResultActivity.this));//监听输入框
        confirmButton.setOnClickListener(new TransferSubmitClickListener(TransferResultActivity.this));//提交按钮
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the screen closes through finishWithResult and the result code
        // reflects resultChanged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 把responseCode传回主页面
     */
    final void finishWithResult() {
        // Both branches finish; they differ only in the code set, which decides whether
        // TransferActivity reloads its account data.
        if (resultChanged) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    /**
     * 转账(向服务器发出请求)
     */
    final void transfer(double amount) {
        // Zero and negative amounts return without any request or message.
        if (!(amount <= 0)) {
            try {
                // 发起请求
                HttpAsyncTask task = new HttpAsyncTask();
                task.setCookie(CookieBuilder.buildA2Cookie());
                StringBuffer body = new StringBuffer();
                // Body example: pin "a b" and amount 12.5 give "pin=a+b&money=12.5&" followed by
                // the A2 cookie string, which is also set as the request cookie; a whole amount
                // such as 100 is written as 100.0 by double concatenation.
                body.append("pin=" + URLEncoder.encode(pin, "utf-8"));
                body.append("&money=" + amount + "&");
                body.append(CookieBuilder.buildA2Cookie());
                task.setPostBody(body.toString());
                // Channels 0 and 4 each have an add and a decrease endpoint picked by intoOut 1 or
                // 2; the four checks test distinct pairs, so at most one URL is appended.
                StringBuffer href = new StringBuffer();
                //增加
                if(channel == 0 && intoOut == 1){
                    href.append("https://portal.example/app/finance/account/addMoney");
                }
                //扣款
                if(channel == 0 && intoOut == 2){
                    href.append("https://portal.example/app/finance/account/decreaseMoney");
                }
                //快车 增加
                if(channel == 4 && intoOut == 1){
                    href.append("https://portal.example/app/finance/account/addJtkMoney");
                }
                //快车 扣款
                if(channel == 4 && intoOut == 2){
                    href.append("https://portal.example/app/finance/account/decreaseJtkMoney");
                }
                task.setUrl(href.toString());
                task.setListener(new TransferResultCallback(TransferResultActivity.this, amount));
                // The shared progress dialog is shown just before execute and only when not
                // already showing; the amount is handed to the callback for use with the reply.
                if (progressDialog != null && !progressDialog.isShowing()) {//弹出进度弹窗
                    progressDialog.show();
                }
                task.execute();
            } catch (Exception e) {
                // Errors while building the request, such as from URL encoding, are logged and
                // shown as a transfer-failed toast without sending anything.
                log.errorWithCause(e.getCause(), e.getMessage());
                Toast.makeText(TransferResultActivity.this, "转帐失败，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * 转帐的进度弹窗
     */
    private void initProgressDialog() {
        // Sized 300 by 108 dp via the screen density, so density 2.0 gives 600 by 216 pixels; it
        // is created once and reused by each transfer call.
        progressDialog = new Dialog(TransferResultActivity.this, R.style.progress_dialog);
        View view = LayoutInflater.from(TransferResultActivity.this).inflate(R.layout.layout_transferring, null);
        TextView msg = (TextView)view.findViewById(R.id.tv_transfer_text);
        msg.setText("正在转帐，请稍候");
        progressDialog.setContentView(view, new ViewGroup.LayoutParams(
                (int)(300 * DeviceInfo.getDensity(TransferResultActivity.this)), (int)(108 * DeviceInfo.getDensity(TransferResultActivity.this))));
    }

    /**
     * 转账结果弹窗
     */
    final void showResultDialog(String tips, boolean isSuccess) {
        // A new dialog is built for each result, 300 dp wide and as tall as its content; the done
        // label's listener receives the dialog and isSuccess.
        final Dialog dialog = new Dialog(TransferResultActivity.this, R.style.progress_dialog);
        View view = LayoutInflater.from(TransferResultActivity.this).inflate(R.layout.layout_transfer_success, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(
                (int)(300 * DeviceInfo.getDensity(TransferResultActivity.this)), ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = (TextView) view.findViewById(R.id.tv_header);
        title.setText(tips);
        TextView dismissText = (TextView) view.findViewById(R.id.tv_transfer_done);
        dismissText.setOnClickListener(new ResultDialogDismissClickListener(TransferResultActivity.this, dialog, isSuccess));
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the submit listener and the handler's pending messages and callbacks (a null
        // token matches all) keeps queued work from reaching this activity after destruction.
        if(confirmButton != null){
            confirmButton.setOnClickListener(null);
            confirmButton = null;
        }
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }
}
