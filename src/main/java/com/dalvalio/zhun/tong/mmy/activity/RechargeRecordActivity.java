/*
 * Shows recharge records in a list with year-and-month section headers and lets the user choose a
 * month from a sliding picker panel. binding.monthWheel lists the current and previous year and
 * binding.yearWheel the month names; click_sure hands their selection to queryRecords, while the
 * first query, posted from initViews, asks for every record. queryRecords posts a JSON request
 * whose RecordResponseCallback fills recordAdapter, and setLoading works with RechargeHandler so
 * the wait view appears only when a load outlasts loadingDelay.
 */
package com.dalvalio.zhun.tong.mmy.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.dalvalio.zhun.tong.BaseActivity;
import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.databinding.RechargeRecordBinding;
import com.dalvalio.zhun.tong.mmy.decoration.SectionDecoration;
import com.dalvalio.zhun.tong.mmy.adapter.RechargeRecordAdapter;
import com.dalvalio.zhun.tong.mmy.bean.RechargeRecordRequest;
import com.jd.jzt.net.HttpClientProxy;
import com.dalvalio.zhun.tong.util.CookieBuilder;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class RechargeRecordActivity extends BaseActivity {
    RechargeRecordBinding binding = null;
    RechargeRecordAdapter recordAdapter = null;
    /**
     * Read by RechargeHandler when the delayed message fires; true from queryRecords until the
     * callback calls setLoading(false).
     */
    boolean loading = false;
    private long lastShownTime = 0;
    private int loadingDelay = 100;
    static int loadingMessage = 1;
    private Handler handler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recharge_record);
        initViews();
        initHandler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(handler != null) {
            // A null token removes every pending message, so a delayed loading message cannot
            // reach the destroyed activity's views.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RechargeRecordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    public void click_back(View view) {
        finish();
    }

    public void click_selectMonth(View view) {
        setPickerVisible(true);
    }

    public void click_cancel(View view) {
        setPickerVisible(false);
    }

    public void click_sure(View view) {
        // The selected year string is parsed as the year, and yearWheel's index is passed as the
        // zero-based Calendar month.
        queryRecords(Integer.parseInt(binding.monthWheel.getSelectedItem()), binding.yearWheel.getSelectedIndex());
        setPickerVisible(false);
    }

    private void initViews() {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        SimpleDateFormat format = new SimpleDateFormat("yyyy");

        String currentYear = format.format(calendar.getTime());
        // The current year is formatted before stepping back one year, so the list holds the
        // current year first and the previous year second.
        calendar.add(Calendar.YEAR, -1);
        String preYear = format.format(calendar.getTime());
        binding.monthWheel.setItems(Arrays.asList(new String[]{currentYear, preYear}));
        String[] months = getResources().getStringArray(R.array.months);
        binding.yearWheel.setItems(Arrays.asList(months));
        // Calendar.MONTH is zero-based, so it indexes the current month in the months array; index
        // 0 is skipped, leaving the wheel as setItems left it.
        if(month > 0) {
            binding.yearWheel.setSeletion(month);
        }
        recordAdapter = new RechargeRecordAdapter();
        binding.recordList.setLayoutManager(new LinearLayoutManager(this));
        binding.recordList.setAdapter(recordAdapter);
        SectionDecoration decoration = new SectionDecoration(this, new RechargeSectionData(this));
        binding.recordList.addItemDecoration(decoration);
        binding.headerLayout.setOnTouchListener(new PickerDismissListener(this));
        // Posting defers the first query until after onCreate has run initHandler; called directly
        // here, queryRecords would reach setLoading while handler is still null.
        binding.recordList.post(new LoadRecordsTask(this));
    }

    private void initHandler() {
        handler = new RechargeHandler(this);
    }

    void setPickerVisible(boolean setVisible) {
        int footerHeight = binding.footerLayout.getMeasuredHeight();
        int pickerHeight = binding.constraintRoot.getMeasuredHeight();
        if(setVisible) {
            binding.headerLayout.setVisibility(View.VISIBLE);
            binding.headerLayout.setAlpha(0.0f);
            binding.headerLayout.animate().alpha(1.0f).setDuration(200);
            // The panel starts one picker height above its open position and slides to y =
            // footerHeight; a 120 px footer and 600 px picker move it from -480 to 120.
            binding.constraintRoot.setY(footerHeight - pickerHeight);
            binding.constraintRoot.animate().y(footerHeight).setDuration(200);
        } else {
            binding.headerLayout.animate().alpha(0.0f).setDuration(200);
            binding.constraintRoot.animate().y(footerHeight - pickerHeight).setDuration(200);
            // Hiding reverses the slide and fade, and PanelHideTask finishes by making the header
            // invisible after the same 200 ms.
            binding.headerLayout.postDelayed(new PanelHideTask(this), 200);
        }
    }

    final void queryRecords(int year, int month) {
        RechargeRecordRequest request = new RechargeRecordRequest();
        // A negative year or month sends no dates, which the initial load uses to ask for records
        // of every month.
        if(year >= 0 && month >= 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, 1, 0, 0, 0);
            Date beginDate = calendar.getTime();

            // Adding a month then subtracting a day yields the month's last day: month index 1
            // starts on the 1st, moves to the 1st of index 2, then back to the 28th or 29th of
            // index 1.
            calendar.add(Calendar.MONTH, 1);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            Date endDate = calendar.getTime();
            request.setBeginDate(new SimpleDateFormat("yyyy-MM-dd").format(beginDate));
            request.setEndDate(new SimpleDateFormat("yyyy-MM-dd").format(endDate));
        }
        // Page size Integer.MAX_VALUE with page 1 asks for all matching records in a single page.
        request.setPageSize(Integer.MAX_VALUE);
        request.setPageIndex(1);
        Gson gson = new Gson();
        String requestStr = gson.toJson(request);
        setLoading(true);
        binding.detailLayout.setVisibility(View.GONE);
        HttpClientProxy.getInstance().postJson("https://service.example/app/finance/account/recharge/list", CookieBuilder.buildA2Params(), requestStr, new RecordResponseCallback(this));
    }

    final void setLoading(boolean isLoading) {
        loading = isLoading;
        lastShownTime = System.currentTimeMillis();
        if(isLoading) {
            // The message is not cancelled when loading ends; RechargeHandler's check of loading
            // keeps a late message from showing the wait view.
            handler.sendMessageDelayed(handler.obtainMessage(loadingMessage), loadingDelay);
        } else {
            if(binding.waitView.getVisibility() != View.GONE) {
                binding.waitView.setVisibility(View.GONE);
            }
        }
    }
}
