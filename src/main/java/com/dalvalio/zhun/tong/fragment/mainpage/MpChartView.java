/*
 * Home-page chart card built as a FrameLayout. It inflates a layout holding a line chart, title,
 * date-range label, horizontal tag selector, and close, expand and arrow controls. The constructor
 * runs view lookup, chart styling, a fixed list of ten metric tags, then selector setup, and each
 * step relies on the one before it. Button clicks and selector changes go to an optional
 * ChartActionListener as back, detail, scroll and type callbacks. Callers supply data through
 * setLineData and convert between type strings and selector positions with setSelectPosition and
 * getSelectedTypeEnum.
 */
package com.dalvalio.zhun.tong.fragment.mainpage;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.fragment.mainpage.bean.FigureTag;
import com.dalvalio.zhun.tong.ui.HorizontalselectedView;
import com.dalvalio.zhun.tong.ui.OnItemChangeListener;
import com.dalvalio.zhun.tong.util.DateUtils;
import com.dalvalio.zhun.tong.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 描        述：首页底部图表视单图表
 */
public class MpChartView extends FrameLayout implements View.OnClickListener, OnItemChangeListener {
    private static final Logger logger = new Logger(MpChartView.class.getSimpleName());
    private LineChart lineChart;//线条表
    private HorizontalselectedView tagSelector;//横向标签选择器
    /**
     * List order defines selector positions: index 0 is IMPRESSIONS and index 9 is CVS.
     * setSelectPosition, onItemSelected and getSelectedTypeEnum all index into this list.
     */
    private List<FigureTag> figureTags = new ArrayList<FigureTag>();//图表的标签集
    private TextView titleView;//图表的标题 titleView
    private TextView dateRangeText;//图表标题下方 显示当前数据的日期范围
    private ImageView expandImage ;//全屏 按钮
    private RelativeLayout controlLayout ;//左右侧按钮(进行横向滚动)，所在的 布局
    private RelativeLayout leftArrowLayout ;//左侧按钮
    private RelativeLayout rightArrowLayout ;//右按钮
    private RelativeLayout closeLayout ;//关闭按钮 所在布局

    /**
     * Optional; every callback site checks for null, so the controls still work locally (arrows
     * still step the selector) before a listener is set.
     */
    private ChartActionListener listener;//视图点击事件
    /**
     * Kept for inflation, color lookup and building the marker view.
     */
    private Context context;

    public MpChartView(Context context) {
        this(context, null);
    }

    public MpChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The steps are ordered: initChart styles the lineChart found by initViews, and
        // initTagSelector hands over the list filled by initFigureTags. An exception stops every
        // later step and is only printed, which leaves a partly built view whose unset fields stay
        // null.
        try {
            initViews();
            initChart();
            initFigureTags();
            initTagSelector();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视图点击事件回调
     *
     * @param listener
     */
    public void setMpChartListener(ChartActionListener listener) {
        // Replaces any earlier listener; passing null silences all callbacks.
        this.listener = listener;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // The layout is inflated without a parent and then added with full width and wrapped
        // height. The findViewById calls below search this view's children, so they only succeed
        // after addView.
        View v = LayoutInflater.from(context).inflate(R.layout.mp_chart_view, null);
        this.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        closeLayout = (RelativeLayout) findViewById(R.id.mp_chart_close_layout);
        titleView = (TextView) findViewById(R.id.mp_chart_title);
        expandImage = (ImageView) findViewById(R.id.mp_chart_expand);
        dateRangeText = (TextView) findViewById(R.id.mp_chart_daterange_text);
        tagSelector = (HorizontalselectedView) findViewById(R.id.mp_chart_tag_seletor);
        controlLayout = (RelativeLayout) findViewById(R.id.mp_chart_horizontal_control_layout);
        leftArrowLayout = (RelativeLayout) findViewById(R.id.mp_chart_left_layout);
        rightArrowLayout = (RelativeLayout) findViewById(R.id.mp_chart_right_layout);

        leftArrowLayout.setOnClickListener(this);
        rightArrowLayout.setOnClickListener(this);
        lineChart = (LineChart) findViewById(R.id.mp_chart);
        closeLayout.setOnClickListener(this);
        expandImage.setOnClickListener(this);

        //七天表
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy,MM,dd");
        // The label joins two days produced by DateUtils.formatOffsetDay for offsets -7 and -1,
        // each formatted as yyyy,MM,dd, as "start-end". It is set once here and never updated by
        // this class.
        String endDate = DateUtils.formatOffsetDay(sdf, -1);
        String startDate = DateUtils.formatOffsetDay(sdf, -7);
        dateRangeText.setText(startDate + "-" + endDate);

    }

    /**
     * 初始化图表
     */
    private void initChart() {
        // enable touch gestures
        lineChart.setTouchEnabled(true);
        // 设置横向最大显示点数
        lineChart.setMaxVisibleValueCount(7);
        // A null description removes the library's default description text from the chart corner.
        lineChart.setDescription(null);
        lineChart.setBackgroundResource(R.color.app_color_blue);
        lineChart.setDrawGridBackground(false);
        lineChart.setClipValuesToContent(true);
        // Value selection events go to ChartSelectionListener, which receives this view.
        lineChart.setOnChartValueSelectedListener(new ChartSelectionListener(this));

        // The marker is a popup drawn at a touched point. setChartView gives it the chart so the
        // library can keep it inside the chart bounds.
        MpMarkerView mv = new MpMarkerView(context, R.layout.mp_marker_view);
        lineChart.setDrawMarkers(true);
        mv.setChartView(lineChart); // For bounds control
        lineChart.setMarker(mv); // Set the marker to the chart

        lineChart.getLegend().setEnabled(false);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        // Opaque ARGB color, the same one used for the y grid lines below.
        xAxis.setAxisLineColor(0xfff5f7f9);
        xAxis.setAxisLineWidth(1.0F);
        //x轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        // The x axis starts at 0, so an entry with x = 0 sits at the left edge.
        xAxis.setAxisMinimum(0.0F);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.index_color3));

        // 设置Y轴
        YAxis yAxis = lineChart.getAxisLeft();
        // y轴标签位置
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setEnabled(true);
        yAxis.setDrawLabels(true);
        yAxis.setDrawAxisLine(false);
        yAxis.setGridColor( 0xfff5f7f9);
        yAxis.setGridLineWidth(1.0F);
        // The y axis starts at zero whatever the data, so the smallest positive value does not sit
        // on the baseline.
        yAxis.setAxisMinimum(0.0F);
        yAxis.setDrawGridLines(true);


        yAxis.setTextColor(ContextCompat.getColor(context, R.color.index_color3));


        // The right axis is kept but all of its labels, grid and line are turned off, leaving only
        // the left axis visible.
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);

    }

    /**
     * Builds the ten metric tags in fixed order. Each pairs a type string with a display name from
     * string resources. The type strings are the same ones ViewPagerController sends to its
     * presenter.
     */
    private void initFigureTags() {

        FigureTag tag1 = new FigureTag();
        tag1.setTypeEnum("IMPRESSIONS");
        tag1.setTypeName(getResources().getString(R.string.tab_item_impressions));
        figureTags.add(tag1);

        FigureTag tag2 = new FigureTag();
        tag2.setTypeEnum("CLICKS");
        tag2.setTypeName(getResources().getString(R.string.tab_item_clicks));
        figureTags.add(tag2);

        FigureTag tag3 = new FigureTag();
        tag3.setTypeEnum("COSTS");
        tag3.setTypeName(getResources().getString(R.string.tab_item_costs));
        figureTags.add(tag3);

        FigureTag tag4 = new FigureTag();
        tag4.setTypeEnum("CTR");
        tag4.setTypeName(getResources().getString(R.string.tab_item_ctr));
        figureTags.add(tag4);

        FigureTag tag5 = new FigureTag();
        tag5.setTypeEnum("CPM");
        tag5.setTypeName(getResources().getString(R.string.tab_item_cpm));
        figureTags.add(tag5);

        FigureTag tag6 = new FigureTag();
        tag6.setTypeEnum("CPC");
        tag6.setTypeName(getResources().getString(R.string.tab_item_cpc));
        figureTags.add(tag6);

        FigureTag tag7 = new FigureTag();
        tag7.setTypeEnum("TOTAL_ORDER_CNT");
        tag7.setTypeName(getResources().getString(R.string.tab_item_orderCount));
        figureTags.add(tag7);

        FigureTag tag8 = new FigureTag();
        tag8.setTypeEnum("TOTAL_ORDER_SUM");
        tag8.setTypeName(getResources().getString(R.string.tab_item_countRecord));
        figureTags.add(tag8);

        FigureTag tag9 = new FigureTag();
        tag9.setTypeEnum("ROI");
        tag9.setTypeName(getResources().getString(R.string.tab_item_ROI));
        figureTags.add(tag9);

        FigureTag tag10 = new FigureTag();
        tag10.setTypeEnum("CVS");
        tag10.setTypeName(getResources().getString(R.string.tab_item_CVS));
        figureTags.add(tag10);

    }

    /**
     * 初始化TagSelector的数据
     */
    private void initTagSelector() {
        // The selector shows five cells at a time, so with ten tags the arrow buttons step across
        // the rest.
        tagSelector.setData(figureTags);
        //设置显示5个格子
        tagSelector.setSeeSize(5);
        // The selector reports changes back through onItemSelected.
        tagSelector.setOnItemChangeListener(this);
    }

    /**
     * Linear scan for the tag whose type matches. For example, "CPC" is found at index 5, and the
     * selector moves there. Empty input or an unknown type leaves the selection unchanged.
     */
    public void setSelectPosition(String typeEnum) {
        if (!TextUtils.isEmpty(typeEnum)) {
            if (figureTags != null && figureTags.size() > 0) {
                for (int i = 0; i < figureTags.size(); i++) {
                    if (typeEnum.equals(figureTags.get(i).getTypeEnum())) {
                        tagSelector.setSelectPosition(i);
                    }
                }
            }
        }
    }

    /**
     * 启动图表数据
     *
     * @param lineData
     */
    public void setLineData(LineData lineData) {
        // Old data is cleared before the new set is installed, so nothing from the previous metric
        // remains.
        if (lineChart.getData() != null) {
            lineChart.clear();
        }
        lineChart.setData(lineData);
        // notifyDataSetChanged makes the chart recompute ranges for the new data, and invalidate
        // redraws it.
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
    }

    /**
     * 设置 控制按钮(进行横向滚动)，所在的 布局
     *
     * @param isVisible
     */
    public void setControlVisible(boolean isVisible) {
        // The null guard covers a constructor that failed before initViews found the layout.
        if (controlLayout != null) {
            if (isVisible) {
                controlLayout.setVisibility(VISIBLE);
            } else {
                controlLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * 设置关闭按钮 所在布局
     *
     * @param isVisible
     */
    public void setCloseVisible(boolean isVisible) {
        // Hiding uses INVISIBLE, which keeps the close button's space, while the control and
        // expand setters use GONE and give the space up.
        if (closeLayout != null) {
            if (isVisible) {
                closeLayout.setVisibility(VISIBLE);
            }
            if (!isVisible) {
                closeLayout.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * 设置全屏按钮是否显示
     *
     * @param isVisible
     */
    public void setExpandVisible(boolean isVisible) {
        if (expandImage != null) {
            if (isVisible) {
                expandImage.setVisibility(VISIBLE);
            } else {
                expandImage.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Only the four views registered in initViews reach here, and any
        // other id falls through the switch without effect.
        switch (v.getId()) {
            case R.id.mp_chart_close_layout://点击了关闭按钮
                logger.debug(" mMpChartListener.closeEditImg();");
                if (listener != null) {
                    listener.onBack();
                }
                break;
            case R.id.mp_chart_expand://点击了全屏按钮
                logger.debug(" mMpChartListener.expandImg();");
                if (listener != null) {
                    listener.onDetailClick();
                }
                break;
            case R.id.mp_chart_left_layout:
                // The selector moves before the listener is told, so a listener that reads the
                // selection sees the new position.
                tagSelector.stepLeft();
                if (listener != null) {
                    listener.onScrollLeft();
                }
                break;
            case R.id.mp_chart_right_layout:
                tagSelector.stepRight();
                if (listener != null) {
                    listener.onScrollRight();
                }
                break;
        }
    }

    public LineChart getLineChart() {
        return lineChart;
    }


    @Override
    public void onItemSelected(int position) {
        // Positions outside 0..9 are ignored, so the listener only ever receives one of the ten
        // type strings.
        if (position >= 0 && position < figureTags.size()) {
            if (listener != null) {
                listener.onTypeSelected(figureTags.get(position).getTypeEnum());
            }
        }
    }

    /**
     * 获取被选中的typeEnum
     *
     * @return
     */
    public String getSelectedTypeEnum() {
        // Returns null when the selector is missing. An out-of-range position throws inside the
        // try, is printed, and also leaves null as the result.
        String selectedType = null;
        int selectedPosition = 0;
        try {
            if (tagSelector != null) {
                selectedPosition = tagSelector.getSelectedPosition();
                selectedType = figureTags.get(selectedPosition).getTypeEnum();
            } else {
                selectedType = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectedType;
    }
}
