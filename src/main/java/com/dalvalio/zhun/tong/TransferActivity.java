/*
 * Shows the total balance and sub-account details and wires transfer in and out actions. onCreate
 * finds views, binds the header and transfer-panel clicks, and calls loadAccountInfo, which shows
 * the balance panel and posts the info request with TransferAccountCallback as listener.
 * updateViews fills the total, the selected sub-account and the list from totalAmount,
 * selectedSubAccount and subAccountList. switchState flips between balance, transfer and empty
 * panels, and a RESULT_OK for request 1000 reloads the data.
 */
package com.dalvalio.zhun.tong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvalio.zhun.tong.adapter.AccountVOAdapter;
import com.dalvalio.zhun.tong.bean.AccountVO;
import com.dalvalio.zhun.tong.http.HttpAsyncTask;
import com.dalvalio.zhun.tong.util.CookieBuilder;
import com.dalvalio.zhun.tong.util.DeviceInfo;
import com.dalvalio.zhun.tong.util.LoginManager;
import com.dalvalio.zhun.tong.util.Logger;

import java.util.List;

public class TransferActivity extends BaseActivity {
    Logger log = new Logger(TransferActivity.class.getSimpleName());

    private FrameLayout frameContainer;
    private View listContainer;

    // 账户余额显示，转入转出
    private LinearLayout accountLayout;
    // 转账
    private LinearLayout transferLayout;
    // 空状态
    private LinearLayout emptyLayout;
    // 标题
    private RelativeLayout headerLayout;

    // 总余额
    private TextView totalAmountText;
    // 子账户名
    private TextView subAccountLabel;
    // 子账户分隔线
    private View subAccountDivider;

    // 子账户信息
    private TextView pinText;
    private TextView subAccountAmountText;
    // 转入转出
    private TextView transferInText;
    private TextView transferOutText;
    private TextView footerText;
    private ListView listView;

    /**
     * 总余额
     */
    Double totalAmount;

    /**
     * 当前展示的子账户
     */
    AccountVO.SubAccountVO selectedSubAccount;

    private AccountVOAdapter accountAdapter;
    List<AccountVO.SubAccountVO> subAccountList;

    /**
     * State codes passed to switchState; its cases use the literals 1, 2 and 3, so these values
     * must stay in step with those cases.
     */
    private int stateBalance = 1; //余额(转入/转出)
    int stateTransfer = 2; //转账
    int stateEmpty = 3; //空模式
    TransferHandler handler = new TransferHandler(TransferActivity.this);

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, as Android requires for
     * starting an activity from such a context; a null context starts nothing.
     */
    public static void start(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setClass(context, TransferActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);

        initViews();
        bindListeners();
        loadAccountInfo();
        DeviceInfo.reportPageView(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code TransferResultActivity.start uses, and it returns RESULT_OK
        // from finishWithResult only when resultChanged is set, so only that case reloads; a
        // cancel leaves the shown data as is.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            loadAccountInfo();
        }
    }

    private void initViews() {
        frameContainer = (FrameLayout) findViewById(R.id.frame_container);
        listContainer = findViewById(R.id.ll_account_info_container);

        accountLayout = (LinearLayout) findViewById(R.id.ll_account_in_out_container);
        transferLayout = (LinearLayout) findViewById(R.id.ll_account_transfer_container);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_account_empty_container);

        headerLayout = (RelativeLayout) findViewById(R.id.layout_header);

        totalAmountText = (TextView) findViewById(R.id.tv_total_account_amount);
        subAccountLabel = (TextView) findViewById(R.id.tv_sub_account_prefix);
        subAccountDivider = findViewById(R.id.v_sub_account_divider);

        pinText = (TextView) findViewById(R.id.tv_item_sub_account_pin);
        subAccountAmountText = (TextView) findViewById(R.id.tv_item_sub_account_amount);
        transferInText = (TextView) findViewById(R.id.tv_item_sub_account_transfer_in);
        transferOutText = (TextView) findViewById(R.id.tv_item_sub_account_transfer_out);
        footerText = (TextView) findViewById(R.id.tv_account_transfer_footer);

        listView = (ListView) findViewById(R.id.lv_transfer_away);
        listView.setDivider(null);
    }

    private void bindListeners() {
        headerLayout.setOnClickListener(new TransferBackClickListener(this));
        transferLayout.setOnClickListener(new TransferRefreshClickListener(this));
    }

    /**
     * 获取当前账户信息
     */
    final void loadAccountInfo() {
        //发起请求
        switchState(stateBalance);
        // Posts the platform request line parameters with the A2 cookie to the assign-info
        // endpoint, and TransferAccountCallback holds this activity to handle the reply. The
        // switchState call above shows the balance panel before sending, so every reload,
        // including one after a transfer, resets to that state.
        HttpAsyncTask task = new HttpAsyncTask();
        task.setUrl("https://portal.example/app/finance/account/assign/info");
        task.setCookie(CookieBuilder.buildA2Cookie());
        task.setPostBody(LoginManager.getRequestLineParams());
        task.setListener(new TransferAccountCallback(TransferActivity.this));
        task.execute();
    }

    /**
     * 更新账户信息UI
     */
    final void updateViews() {
        // A null totalAmount is shown as 0, formatted by DeviceInfo.formatMoney after the "￥ "
        // prefix.
        totalAmountText.setText("￥ " + DeviceInfo.formatMoney(totalAmount != null ? totalAmount : 0));
        refreshSubAccountViews();

        // 更新列表数据
        accountAdapter = new AccountVOAdapter(TransferActivity.this);
        // A new adapter is built on each call and gets both the sub-account list and the total, so
        // the list reflects the latest values instead of updating an old adapter.
        accountAdapter.setData(subAccountList, totalAmount);
        listView.setAdapter(accountAdapter);
    }

    /**
     * 更新子账户信息UI
     */
    private void refreshSubAccountViews() {
        // With a selected sub-account, its pin and available amount are shown and the in and out
        // labels get new listeners bound to this activity; with none, only the prefix label and
        // divider are hidden and the other sub-account views keep their contents.
        if (selectedSubAccount != null) {
            pinText.setText(selectedSubAccount.getPin());
            subAccountAmountText.setText("￥ " + selectedSubAccount.getStrAvaliableAmount());
            transferInText.setOnClickListener(new TransferInClickListener(TransferActivity.this));
            transferOutText.setOnClickListener(new TransferOutClickListener(TransferActivity.this));
        } else {
            subAccountLabel.setVisibility(View.GONE);
            subAccountDivider.setVisibility(View.GONE);
        }
    }

    /**
     * 更新状态
     */
    void switchState(int state) {
        // Case 3 hides the list container and shows the empty panel but leaves accountLayout and
        // transferLayout as they were; any value other than 1 to 3 changes nothing.
        switch (state) {
            case 1:
                listContainer.setVisibility(View.VISIBLE);
                accountLayout.setVisibility(View.VISIBLE);
                transferLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                break;
            case 2:
                listContainer.setVisibility(View.VISIBLE);
                accountLayout.setVisibility(View.GONE);
                transferLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                break;
            case 3:
                listContainer.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
