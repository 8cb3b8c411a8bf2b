/*
 * Converts a report bean's daily records into ten line-chart series, one per metric, stores each
 * as a LineData under a string key, and puts the requested one on an MpChartView. showFigureData
 * or showR0FigureData fills the map and binds the axis formatters; selectType then picks which
 * series the chart shows, and the view reports user actions back through the ChartActionListener
 * methods. setChartView has to come first, because the show methods and selectType use chartView
 * directly. The labelIndex field is shared state that AxisLabelFormatter reads and updates while
 * the x axis is labelled.
 */
package com.dalvalio.zhun.tong.fragment.mainpage;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.dalvalio.zhun.tong.MpChartActivity;
import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.fragment.mainpage.bean.FigureBean;
import com.dalvalio.zhun.tong.fragment.mainpage.bean.FigureData;
import com.dalvalio.zhun.tong.fragment.mainpage.bean.FigureUserData;
import com.dalvalio.zhun.tong.fragment.mainpage.bean.R0FigureBean;
import com.dalvalio.zhun.tong.fragment.mainpage.bean.R0FigureData;
import com.dalvalio.zhun.tong.fragment.mainpage.bean.R0FigureUserData;
import com.dalvalio.zhun.tong.util.DeviceInfo;
import com.dalvalio.zhun.tong.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FigureChartPresenter implements ChartActionListener {
    static final Logger logger = new Logger(FigureChartPresenter.class.getSimpleName());
    /**
     * Type last applied through selectType; starts as IMPRESSIONS and is passed on by
     * onDetailClick.
     */
    private String selectedType = IMPRESSIONS;
    private Context context;
    /**
     * One LineData per metric, keyed by the constants below; each successful show call replaces
     * all ten entries, and until one runs the map is empty, so selectType does nothing.
     */
    private Map<String, LineData> lineDataSets = new HashMap<>();
    private FigureBean figureBean;
    private R0FigureBean r0FigureBean;
    private MpChartView chartView;
    /**
     * Cursor into the x-axis labels, shared with AxisLabelFormatter, which sets it to 0 when
     * labelling 0 and advances it after each non-negative label.
     */
    int labelIndex = 0;

    public FigureChartPresenter(Context context) {
        this.context = context;
    }

    /**
     * Must run before the show methods, selectType and selectPosition, which use chartView without
     * a null check; it also registers this presenter as the view's action listener.
     */
    public void setChartView(MpChartView chartView) {
        this.chartView = chartView;
        this.chartView.setMpChartListener(this);
    }

    /**
     * Builds the ten series and binds the axis formatters, but draws nothing itself; a later
     * selectType puts a series on the chart. The bean is stored even when null or empty, and then
     * the map and formatters keep their previous state.
     */
    public void showFigureData(FigureBean figureBean) {
        this.figureBean = figureBean;
        if (this.figureBean != null && this.figureBean.getDatas() != null && this.figureBean.getDatas().size() > 0) {
            List<String> xValues = new ArrayList<>();

            List<FigureUserData> userDataList = this.figureBean.getDatas();

            context.getResources();

            List<Entry> impressions = new ArrayList<>();
            List<Entry> clicks = new ArrayList<>();
            List<Entry> costs = new ArrayList<>();
            List<Entry> ctr = new ArrayList<>();
            List<Entry> cpm = new ArrayList<>();
            List<Entry> cpc = new ArrayList<>();
            List<Entry> tor = new ArrayList<>();
            List<Entry> tos = new ArrayList<>();
            List<Entry> roi = new ArrayList<>();
            List<Entry> cvs = new ArrayList<>();

            int position = 0;
            // Records with no figure data, an empty date or an empty shortened date are skipped
            // without using a position, so x values stay consecutive and aligned with xValues:
            // records A, B (no date), C give A at x 0 and C at x 1.
            for (FigureUserData userData : userDataList) {
                FigureData figureData = userData.getFigureData();
                if (figureData != null && !TextUtils.isEmpty(figureData.getDate())) {
                    String date = DeviceInfo.lastTwoChars(TextUtils.isEmpty(figureData.getDate()) ? "" : figureData.getDate());
                    logger.debug("date:" + date);
                    if (!TextUtils.isEmpty(date)) {
                        // The label is the shortened date with the 日 suffix; each Entry keeps the
                        // shortened date without it as its data.
                        xValues.add(date + "日");
                        impressions.add(new Entry(position, DeviceInfo.parseFloat(figureData.getImpressions()), date));
                        clicks.add(new Entry(position, DeviceInfo.parseFloat(figureData.getClicks()), date));
                        costs.add(new Entry(position, DeviceInfo.parseFloat(figureData.getCost()), date));
                        ctr.add(new Entry(position, DeviceInfo.parseFloat(figureData.getCTR()), date));
                        cpm.add(new Entry(position, DeviceInfo.parseFloat(figureData.getCPM()), date));
                        cpc.add(new Entry(position, DeviceInfo.parseFloat(figureData.getCPC()), date));
                        tor.add(new Entry(position, DeviceInfo.parseFloat(figureData.getTotalOrderCnt()), date));
                        tos.add(new Entry(position, DeviceInfo.parseFloat(figureData.getTotalOrderSum()), date));
                        roi.add(new Entry(position, DeviceInfo.parseFloat(figureData.getTotalOrderROI()), date));
                        cvs.add(new Entry(position, DeviceInfo.parseFloat(figureData.getTotalOrderCVS()), date));
                        position++;
                    }
                }
            }

            logger.debug("xValues xValues.size:" + xValues.size());

            // Each series gets no label and the shared styling, and is wrapped in its own LineData
            // so selectType can swap whole charts by key; put overwrites the previous load's
            // entry.
            LineDataSet setImpressions = new LineDataSet(impressions, null);
            styleDataSet(setImpressions);
            lineDataSets.put(IMPRESSIONS, new LineData(setImpressions));

            LineDataSet setClicks = new LineDataSet(clicks, null);
            styleDataSet(setClicks);
            lineDataSets.put(CLICKS, new LineData(setClicks));

            LineDataSet setCosts = new LineDataSet(costs, null);
            styleDataSet(setCosts);
            lineDataSets.put(COSTS, new LineData(setCosts));
            LineDataSet setCTR = new LineDataSet(ctr, null);
            styleDataSet(setCTR);
            lineDataSets.put(CTR, new LineData(setCTR));

            LineDataSet setCPM = new LineDataSet(cpm, null);
            styleDataSet(setCPM);
            lineDataSets.put(CPM, new LineData(setCPM));

            LineDataSet setCPC = new LineDataSet(cpc, null);
            styleDataSet(setCPC);
            lineDataSets.put(CPC, new LineData(setCPC));
            LineDataSet setTOR = new LineDataSet(tor, null);
            styleDataSet(setTOR);
            lineDataSets.put(TOTAL_ORDER_CNT, new LineData(setTOR));

            LineDataSet setTOS = new LineDataSet(tos, null);
            styleDataSet(setTOS);
            lineDataSets.put(TOTAL_ORDER_SUM, new LineData(setTOS));

            LineDataSet setROI = new LineDataSet(roi, null);
            styleDataSet(setROI);
            lineDataSets.put(ROI, new LineData(setROI));

            LineDataSet setCVS = new LineDataSet(cvs, null);
            styleDataSet(setCVS);
            lineDataSets.put(CVS, new LineData(setCVS));


            // Guarded because zero kept records would give a count of -1; seven records give x
            // values 0..6 and a label count of 6.
            if (position > 0) {
                chartView.getLineChart().getXAxis().setLabelCount(position - 1);
            }

            // Skipped inside bindAxisFormatters when every record was dropped and xValues is
            // empty.
            bindAxisFormatters(chartView, xValues);

        }
    }

    /**
     * Same steps as showFigureData using the R0-prefixed getters, writing the same map keys, so
     * whichever show method ran last decides every series; the figureBean field is left untouched.
     */
    public void showR0FigureData(R0FigureBean r0FigureBean) {

        this.r0FigureBean = r0FigureBean;
        if (this.r0FigureBean != null && this.r0FigureBean.getDatas() != null && this.r0FigureBean.getDatas().size() > 0) {
            List<String> xValues = new ArrayList<>();

            List<R0FigureUserData> userDataList = this.r0FigureBean.getDatas();

            context.getResources();

            List<Entry> impressions = new ArrayList<>();
            List<Entry> clicks = new ArrayList<>();
            List<Entry> costs = new ArrayList<>();
            List<Entry> ctr = new ArrayList<>();
            List<Entry> cpm = new ArrayList<>();
            List<Entry> cpc = new ArrayList<>();
            List<Entry> tor = new ArrayList<>();
            List<Entry> tos = new ArrayList<>();
            List<Entry> roi = new ArrayList<>();
            List<Entry> cvs = new ArrayList<>();

            int position = 0;
            for (R0FigureUserData userData : userDataList) {
                R0FigureData figureData = userData.getFigureData();
                if (figureData != null && !TextUtils.isEmpty(figureData.getDate())) {
                    String date = DeviceInfo.lastTwoChars(TextUtils.isEmpty(figureData.getDate()) ? "" : figureData.getDate());
                    logger.debug("date:" + date);
                    if (!TextUtils.isEmpty(date)) {
                        xValues.add(date + "日");
                        impressions.add(new Entry(position, DeviceInfo.parseFloat(figureData.getR0_Impressions()), date));
                        clicks.add(new Entry(position, DeviceInfo.parseFloat(figureData.getR0_Clicks()), date));
                        costs.add(new Entry(position, DeviceInfo.parseFloat(figureData.getR0_Cost()), date));
                        ctr.add(new Entry(position, DeviceInfo.parseFloat(figureData.getR0_CTR()), date));
                        cpm.add(new Entry(position, DeviceInfo.parseFloat(figureData.getR0_CPM()), date));
                        cpc.add(new Entry(position, DeviceInfo.parseFloat(figureData.getR0_CPC()), date));
                        tor.add(new Entry(position, DeviceInfo.parseFloat(figureData.getR0_TotalOrderCnt()), date));
                        tos.add(new Entry(position, DeviceInfo.parseFloat(figureData.getR0_TotalOrderSum()), date));
                        roi.add(new Entry(position, DeviceInfo.parseFloat(figureData.getR0_TotalOrderROI()), date));
                        cvs.add(new Entry(position, DeviceInfo.parseFloat(figureData.getR0_TotalOrderCVS()), date));
                        position++;
                    }
                }
            }

            logger.debug("xValues xValues.size:" + xValues.size());

            LineDataSet setImpressions = new LineDataSet(impressions, null);
            styleDataSet(setImpressions);
            lineDataSets.put(IMPRESSIONS, new LineData(setImpressions));

            LineDataSet setClicks = new LineDataSet(clicks, null);
            styleDataSet(setClicks);
            lineDataSets.put(CLICKS, new LineData(setClicks));

            LineDataSet setCosts = new LineDataSet(costs, null);
            styleDataSet(setCosts);
            lineDataSets.put(COSTS, new LineData(setCosts));
            LineDataSet setCTR = new LineDataSet(ctr, null);
            styleDataSet(setCTR);
            lineDataSets.put(CTR, new LineData(setCTR));

            LineDataSet setCPM = new LineDataSet(cpm, null);
            styleDataSet(setCPM);
            lineDataSets.put(CPM, new LineData(setCPM));

            LineDataSet setCPC = new LineDataSet(cpc, null);
            styleDataSet(setCPC);
            lineDataSets.put(CPC, new LineData(setCPC));
            LineDataSet setTOR = new LineDataSet(tor, null);
            styleDataSet(setTOR);
            lineDataSets.put(TOTAL_ORDER_CNT, new LineData(setTOR));

            LineDataSet setTOS = new LineDataSet(tos, null);
            styleDataSet(setTOS);
            lineDataSets.put(TOTAL_ORDER_SUM, new LineData(setTOS));

            LineDataSet setROI = new LineDataSet(roi, null);
            styleDataSet(setROI);
            lineDataSets.put(ROI, new LineData(setROI));

            LineDataSet setCVS = new LineDataSet(cvs, null);
            styleDataSet(setCVS);
            lineDataSets.put(CVS, new LineData(setCVS));


            if (position > 0) {
                chartView.getLineChart().getXAxis().setLabelCount(position - 1);
            }

            bindAxisFormatters(chartView, xValues);
        }
    }

    /**
     * Installs a fresh AxisLabelFormatter on the x axis and a YAxisValueFormatter on the left
     * axis; the non-empty check keeps AxisLabelFormatter from taking a modulo by zero.
     */
    private void bindAxisFormatters(MpChartView chartView, List<String> xValues) {
        if (chartView!=null&&chartView.getLineChart()!=null&&xValues.size() > 0) {

            // X轴
            chartView.getLineChart().getXAxis()
                    .setValueFormatter(new AxisLabelFormatter(this, xValues));

            // Y轴
            chartView.getLineChart().getAxisLeft()
                    .setValueFormatter(new YAxisValueFormatter(this));
        }
    }

    /**
     * Common look for every series: filled area, no value text, a highlight line, small circles,
     * cubic smoothing, and the left axis so the left-axis formatter labels it. Null is ignored.
     */
    private void styleDataSet(LineDataSet lineDataSet) {
        if (lineDataSet != null) {
            lineDataSet.setDrawFilled(true);
            // Fill drawables are applied only from API level 18; older devices get a plain fill
            // color.
            if (DeviceInfo.getSdkInt() >= 18) {
                lineDataSet.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.app_fade_red_alpha));
            } else {
                lineDataSet.setFillColor(ContextCompat.getColor(context, R.color.app_chart_fore_color_normal));
            }

            // Alpha uses the 0..255 scale, so 30 is about 12 percent opacity.
            lineDataSet.setFillAlpha(30);

            lineDataSet.setDrawValues(false);
            lineDataSet.setHighlightEnabled(true);
            lineDataSet.setLineWidth(1f);
            lineDataSet.setHighLightColor(ContextCompat.getColor(context, R.color.app_chart_high_light_line_color));

            lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

            lineDataSet.setDrawCircles(true);
            lineDataSet.setCircleColorHole(ContextCompat.getColor(context, R.color.white));
            lineDataSet.setCircleColor(ContextCompat.getColor(context, R.color.app_chart_fore_color_normal));
            lineDataSet.setColor(ContextCompat.getColor(context, R.color.app_chart_fore_color_normal));
            lineDataSet.setCircleHoleRadius(DeviceInfo.dp2px(context, 0.5f));
            lineDataSet.setCircleRadius(DeviceInfo.dp2px(context, 0.5f));
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        }
    }

    /**
     * Map keys and the type strings selectType accepts; each string equals its constant's name.
     */
    public static final String IMPRESSIONS = "IMPRESSIONS";
    public static final String CLICKS = "CLICKS";
    public static final String COSTS = "COSTS";
    public static final String CTR = "CTR";
    public static final String CPM = "CPM";
    public static final String CPC = "CPC";
    public static final String TOTAL_ORDER_CNT = "TOTAL_ORDER_CNT";
    public static final String TOTAL_ORDER_SUM = "TOTAL_ORDER_SUM";
    public static final String ROI = "ROI";
    public static final String CVS = "CVS";

    /**
     * Empty or unknown types, including any call before data has loaded, leave both the chart and
     * selectedType unchanged.
     */
    public void selectType(String typeEnum) {
        logger.debug("onClickEnum typeEnum:" + typeEnum);
        if (!TextUtils.isEmpty(typeEnum) && lineDataSets != null && lineDataSets.containsKey(typeEnum)) {
            selectedType = typeEnum;
            LineData lineData = lineDataSets.get(typeEnum);
            chartView.setLineData(lineData);
        }
    }

    /**
     * Passes the days string to the view unchanged; chartView must already be set.
     */
    public void selectPosition(String days) {
        chartView.setSelectPosition(days);
    }

    /**
     * Requires the context to be an Activity; any other Context makes the cast throw when onBack
     * runs.
     */
    private void finishActivity() {
        if (context != null) {
            ((Activity) context).finish();
        }
    }

    /**
     * Reads the type from the view rather than from selectedType, so the two can differ; null
     * without a view.
     */
    public String getChartTitle(){
        return chartView!=null?chartView.getSelectedTypeEnum():null;
    }

    @Override
    public void onDetailClick() {
        // Sends the bean last given to showFigureData, the current selectedType and the constant
        // 2.
        MpChartActivity.start(context, figureBean, selectedType,2);
    }

    @Override
    public void onBack() {
        finishActivity();
    }


    @Override
    public void onScrollLeft() {

    }

    @Override
    public void onScrollRight() {

    }

    /**
     * Goes through selectType, so unknown types are ignored the same way.
     */
    @Override
    public void onTypeSelected(String typeEnum) {
        selectType(typeEnum);
    }

}
