/*
 * Feedback list screen. onCreate looks up the loading, content and error views and calls
 * loadRecords, which shows the loading state and posts the request;
 * MySuggestRecordResponseCallback receives the result. markAllRead sends a second request whose
 * result goes to MySuggestRecordEmptyCallback. Row taps read the record from the adapter and open
 * a dialog with its reply.
 */
package com.dalvalio.zhun.tong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvalio.zhun.tong.bean.SuggestRecord;
import com.dalvalio.zhun.tong.http.HttpAsyncTask;
import com.dalvalio.zhun.tong.util.CookieBuilder;
import com.dalvalio.zhun.tong.util.DeviceInfo;
import com.dalvalio.zhun.tong.util.LoginManager;
import com.dalvalio.zhun.tong.util.Logger;

/**
 * 我的反馈: the user's feedback list. A tap on a row shows the reply.
 */
public class MySuggestRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Tagged with this class's simple name.
     */
    Logger logger = new Logger(MySuggestRecordActivity.class.getSimpleName());
    SuggestRecord suggestRecord;
    MySuggestRecordAdapter adapter = new MySuggestRecordAdapter();
    ListView listView;
    /**
     * Starts false.
     */
    boolean isReqSuccess = false;
    /**
     * Unread replies exist; they are marked read once the list has loaded.
     */
    boolean hasNewResp;
    /**
     * Built with this activity.
     */
    Handler handler = new MySuggestRecordHandler(this);
    private View loadingView;
    private View contentView;
    private View errorView;
    private TextView emptyText;

    /**
     * A null context does nothing. Starting an activity from a non-Activity context requires
     * FLAG_ACTIVITY_NEW_TASK. The flag is carried as the has_new_resp extra and read back in
     * onCreate, where it defaults to false.
     */
    public static void start(Context context, boolean hasNewResp) {
        if (context != null) {
            Intent intent = new Intent();
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("has_new_resp", hasNewResp);
            intent.setClass(context, MySuggestRecordActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_suggest_record);
        // A launch without the extra counts as having no new replies.
        hasNewResp = getIntent().getBooleanExtra("has_new_resp", false);
        loadingView = findViewById(R.id.layout_record_loading);
        contentView = findViewById(R.id.layout_record_content);
        errorView = findViewById(R.id.layout_record_error);
        emptyText = (TextView) findViewById(R.id.tv_record_empty);
        listView = (ListView) findViewById(R.id.lv_suggest_record);
        // The list shows emptyText whenever it has no rows, so showEmptyView only changes that
        // text.
        listView.setEmptyView(emptyText);
        listView.setOnItemClickListener(this);
        findViewById(R.id.layout_header).setOnClickListener(new MySuggestRecordBackClickListener(this));
        // Tapping the error view retries the load through the refresh listener.
        errorView.setOnClickListener(new MySuggestRecordRefreshClickListener(this));
        // Runs on every create, so recreating the activity reloads the list.
        loadRecords();
    }

    /**
     * Switches to the loading state before the request starts, so a retry from the error view
     * hides the error at once.
     */
    final void loadRecords() {
        showView(1);
        HttpAsyncTask task = new HttpAsyncTask();
        task.setUrl("https://ads.example/opt/message/suggestList");
        task.setCookie(CookieBuilder.buildA2Cookie());
        // The body is the login request parameters, and the A2 cookie identifies the user.
        task.setPostBody(LoginManager.getRequestLineParams());
        task.setListener(new MySuggestRecordResponseCallback(this));
        task.execute();
    }

    /**
     * Uses the same cookie and body as loadRecords. Its result goes to a separate callback.
     */
    final void markAllRead() {
        HttpAsyncTask task = new HttpAsyncTask();
        task.setUrl("https://ads.example/opt/message/readAll");
        task.setCookie(CookieBuilder.buildA2Cookie());
        task.setPostBody(LoginManager.getRequestLineParams());
        task.setListener(new MySuggestRecordEmptyCallback(this));
        task.execute();
    }

    /**
     * 1 loading, 2 list (or its empty text), 3 load error with retry.
     */
    final void showView(int code) {
        // Exactly one view is visible for codes 1 to 3, and any other code hides all three.
        // Example: showView(3) leaves loading GONE, content GONE and error VISIBLE.
        loadingView.setVisibility(code == 1 ? View.VISIBLE : View.GONE);
        contentView.setVisibility(code == 2 ? View.VISIBLE : View.GONE);
        errorView.setVisibility(code == 3 ? View.VISIBLE : View.GONE);
    }

    final void showEmptyView(String msg) {
        emptyText.setText(msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's current list, so the row must still be there when it is
        // tapped.
        String reply = ((SuggestRecord.Record) adapter.getItem(position)).getReply();
        Dialog dialog = new Dialog(this, R.style.MyDialog_Transparent);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.view_error, null);
        ((TextView) dialogView.findViewById(R.id.tv_errorInfo)).setText(TextUtils.isEmpty(reply) ? getString(R.string.suggest_no_reply) : reply);
        dialogView.findViewById(R.id.btn_close).setOnClickListener(new MySuggestRecordDismissClickListener(this, dialog));
        // The 300 by 120 dp size is multiplied by screen density to get pixels. Example: density
        // 2.0 gives 600 by 240 px.
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams((int) (300 * DeviceInfo.getDensity(this)), (int) (120 * DeviceInfo.getDensity(this))));
        // A fresh dialog is built for each tap. Its close button dismisses it through the listener
        // that holds this dialog.
        dialog.show();
    }
}
