/*
 * Shows a FigureBean's line chart full screen, handing the data to a FigureChartPresenter that
 * drives the MpChartView. A calling Activity launches it for a result, passing the bean, the
 * metric type to show first and a request code. When it closes after a launch with request code 2,
 * it returns result code 2 with the presenter's chart title under "currentType".
 */
package com.dalvalio.zhun.tong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.dalvalio.zhun.tong.fragment.mainpage.FigureChartPresenter;
import com.dalvalio.zhun.tong.fragment.mainpage.MpChartView;
import com.dalvalio.zhun.tong.fragment.mainpage.bean.FigureBean;
import com.dalvalio.zhun.tong.fragment.mainpage.bean.TypeEnum;
import com.dalvalio.zhun.tong.util.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Mp报表全屏显示Activity
 */

public class MpChartActivity extends Activity {
    private FigureBean figureBean;
    private MpChartView chartView;//推广表现主页的折线图模块封装
    private LineChart lineChart;//折线图
    private Map<TypeEnum, com.github.mikephil.charting.data.LineData> typeDataMap = new HashMap<>();
    private FigureChartPresenter chartPresenter = null;//展现层，影响chartView
    /**
     * Default metric type when the intent carries none.
     */
    private String currentType = "IMPRESSIONS";
    /**
     * Stays -1 unless the intent supplies "request_code"; finish() sends a result back only when
     * it is 2.
     */
    private int requestCode=-1;
    /**
     * 静态启动MpChartActivity方法，由父Activity调用
     *
     * @param context              父Activity
     * @param figureBean           报表Bean
     * @param currentType          类型
     * @param requestCode          请求码
     */
    public static void start(Context context, FigureBean figureBean, String currentType, int requestCode) {
        if (context != null) {
            Intent intent = new Intent();
            boolean isActivity = context instanceof Activity;
            if (!isActivity) {//如果不是展现在Activity中，则需要设置FLAG_ACTIVITY_NEW_TASK标识
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                //传递bundle和相关参数
                Bundle bundle = new Bundle();
                bundle.putParcelable("figureBean", figureBean);
                intent.putExtra("bundle", bundle);
                intent.putExtra("currentType", currentType);
                // The launch happens only in this Activity branch, through startActivityForResult.
                // The request code is also copied into the extras, because the started activity
                // has no other way to read it, and finish() needs it.
                intent.putExtra("request_code", requestCode);
                intent.setClass(context, MpChartActivity.class);
                ((Activity) context).startActivityForResult(intent, requestCode);//跳转
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mp_chart);
        // initViews runs before the extras are read, so chartView exists when the presenter
        // receives it.
        initViews();
        // The bean travels inside a nested Bundle stored under "bundle".
        figureBean = getIntent().getBundleExtra("bundle").getParcelable("figureBean");
        currentType = getIntent().getStringExtra("currentType");
        requestCode=getIntent().getIntExtra("request_code",-1);
        if (TextUtils.isEmpty(currentType)) {
            currentType = "IMPRESSIONS";
        }

        //检验数据
        if (figureBean == null || figureBean.getDatas() == null) {
            // Finishing here leaves chartPresenter null, so finish() sets no result.
            finish();
        } else {
            chartPresenter = new FigureChartPresenter(this);
            chartPresenter.setChartView(chartView);
            chartPresenter.showFigureData(figureBean);
            // Both selections use the same type string, e.g. "IMPRESSIONS" when none was passed.
            chartPresenter.selectType(currentType);
            chartPresenter.selectPosition(currentType);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        chartView = (MpChartView) findViewById(R.id.mp_chart_view);
        chartView.setControlVisible(true);
        chartView.setCloseVisible(true);
        chartView.setExpandVisible(false);
        lineChart = (LineChart) findViewById(R.id.figure_chart);
        // Chart height is fixed at 250 dp, converted with DeviceInfo.dp2px, with 15 dp side
        // margins and bottom-centred gravity.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceInfo.dp2px(this, 250));
        linearParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        linearParams.leftMargin = DeviceInfo.dp2px(this, 15);
        linearParams.rightMargin = DeviceInfo.dp2px(this, 15);

        lineChart.setLayoutParams(linearParams);
    }

    @Override
    public void finish() {
        if (chartPresenter != null) {
            if(requestCode==2) {//如果是点击增加的结束，需要返回结果值
                Intent data = new Intent();
                // The result carries the presenter's current chart title under "currentType", the
                // same key used for the incoming type.
                data.putExtra("currentType", chartPresenter.getChartTitle());
                setResult(2, data);
            }
        }
        super.finish();
    }
}
