/*
 * Drives a two-page pager of metric cells. The constructor inflates both pages, six cells on the
 * first and four on the second, and hands them to a ViewPagerAdapter. setFigureData fills every
 * cell's text and, the first time a pager without an adapter is present, attaches the adapter and
 * the indicator, so setViewPager and setPageIndicator come before it. Tapping a cell moves the
 * highlight from the previous cell and reports its type string to the FigureChartPresenter.
 * onTypeSelected replays that tap from outside and switches to the page holding the cell.
 */
package com.dalvalio.zhun.tong.fragment.mainpage;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.fragment.mainpage.bean.FigureData;
import com.dalvalio.zhun.tong.ui.UIMyViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 描        述：视图多页的控制类
 */
public class ViewPagerController implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Null until setViewPager is called; while it is null, setFigureData attaches nothing and
     * onTypeSelected returns at once.
     */
    private UIMyViewPager viewPager;//创建图表多页
    private Context context;
    /**
     * Created in initPages with the two page views; it is attached to the pager only inside
     * setFigureData.
     */
    private ViewPagerAdapter pagerAdapter; // ViewPager的适配器
    private CirclePageIndicator pageIndicator;//视图多页边下标
    private MpChartView chartView;

    /**
     * First page: the impressions, clicks, cost, CTR, CPM and CPC cells. The second page holds
     * order count, order sum, ROI and CVS.
     */
    private View firstPage;
    private RelativeLayout impressionsLayout;
    private TextView impressionsText;
    private RelativeLayout clicksLayout;
    private TextView clicksText;
    private RelativeLayout costLayout;
    private TextView costText;
    private RelativeLayout ctrLayout;
    private TextView ctrText;
    private RelativeLayout cpmLayout;
    private TextView cpmText;

    private RelativeLayout cpcLayout;
    private TextView cpcText;
    private View secondPage;
    private RelativeLayout totalOrderCntLayout;
    private TextView totalOrderCntText;
    private RelativeLayout totalOrderSumLayout;
    private TextView totalOrderSumText;
    private RelativeLayout roiLayout;
    private TextView roiText;
    private RelativeLayout cvsLayout;
    private TextView cvsText;
    /**
     * Starts as an empty instance and is replaced by reference, even with null, in setFigureData.
     */
    private FigureData figureData = new FigureData();
    /**
     * Index equals pager position, 0 for firstPage and 1 for secondPage; onTypeSelected relies on
     * this when it calls setCurrentItem.
     */
    private List<View> pages;
    // 当前选中的布局和之前选中的布局
    private View selectedView;
    /**
     * After every highlight change both fields point to the same cell, so on the next tap
     * previousView is the cell whose background is reset.
     */
    private View previousView;
    /**
     * Null until setListener. Taps still move the highlight, but no type is reported and
     * selectedType keeps its value.
     */
    private FigureChartPresenter listener;

    /**
     * The last chosen metric type. It starts at IMPRESSIONS to match the layout highlighted on
     * creation, and getSelectedType returns it.
     */
    private String selectedType = "IMPRESSIONS";

    /**
     * With a null context initPages does nothing, so every view field and the adapter stay null.
     */
    public ViewPagerController(Context context) {
        this.context = context;
        initPages();
    }

    public void setListener(FigureChartPresenter listener) {
        this.listener = listener;
    }

    public void setChartView(MpChartView chartView) {
        this.chartView = chartView;
    }


    /**
     * 初始化视图多页
     *
     * @param viewPager
     */
    public void setViewPager(UIMyViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * 创建视图多页边下标
     *
     * @param pageIndicator
     */
    public void setPageIndicator(CirclePageIndicator pageIndicator) {
        this.pageIndicator = pageIndicator;
        // This class becomes the indicator's page-change listener, but its three page callbacks do
        // nothing.
        this.pageIndicator.setOnPageChangeListener(this);
    }

    /**
     * 设置 视图 FigureData
     *
     * @param figureData
     */
    public void setFigureData(FigureData figureData) {
        // Null is stored too; it skips the text updates, but the adapter attach below still runs.
        this.figureData = figureData;
        if (this.figureData != null) {
            impressionsText.setText(this.figureData.getImpressions());
            clicksText.setText(this.figureData.getClicks());
            costText.setText(this.figureData.getCost());
            ctrText.setText(this.figureData.getCTR());
            cpmText.setText(this.figureData.getCPM());
            cpcText.setText(this.figureData.getCPC());
            totalOrderCntText.setText(this.figureData.getTotalOrderCnt());
            totalOrderSumText.setText(this.figureData.getTotalOrderSum());
            roiText.setText(this.figureData.getTotalOrderROI());
            cvsText.setText(this.figureData.getTotalOrderCVS());
        }
        // The adapter and indicator are attached only while the pager has no adapter, so later
        // calls only refresh text. pageIndicator must already be set at this point.
        if (viewPager != null && viewPager.getAdapter() == null) {
            viewPager.setAdapter(pagerAdapter);
            pageIndicator.setViewPager(viewPager);
        }
    }

    /**
     * 初始化多页布局
     *
     */
    private void initPages() {
        if (context != null) {
            pagerAdapter = new ViewPagerAdapter();
            firstPage = LayoutInflater.from(context).inflate(R.layout.chart_view_1, null);
            secondPage = LayoutInflater.from(context).inflate(R.layout.chart_view_2, null);

            impressionsLayout = (RelativeLayout) firstPage.findViewById(R.id.chart_view_figure_imp_layout);
            // The impressions cell starts highlighted, which matches selectedType's initial
            // "IMPRESSIONS".
            selectedView =impressionsLayout;
            previousView = impressionsLayout;
            selectedView.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_light));
            impressionsText = (TextView) firstPage.findViewById(R.id.chart_view_figure_imp_text);
            impressionsLayout.setOnClickListener(this);

            clicksLayout = (RelativeLayout) firstPage.findViewById(R.id.chart_view_figure_clicks_layout);
            clicksText = (TextView) firstPage.findViewById(R.id.chart_view_figure_clicks_text);
            clicksLayout.setOnClickListener(this);

            costLayout = (RelativeLayout) firstPage.findViewById(R.id.chart_view_figure_costs_layout);
            costText = (TextView) firstPage.findViewById(R.id.chart_view_figure_costs_text);
            costLayout.setOnClickListener(this);

            ctrLayout = (RelativeLayout) firstPage.findViewById(R.id.chart_view_figure_ctr_layout);
            ctrText = (TextView) firstPage.findViewById(R.id.chart_view_figure_ctr_text);
            ctrLayout.setOnClickListener(this);

            cpmLayout = (RelativeLayout) firstPage.findViewById(R.id.chart_view_figure_cpm_layout);
            cpmText = (TextView) firstPage.findViewById(R.id.chart_view_figure_cpm_text);
            cpmLayout.setOnClickListener(this);

            cpcLayout = (RelativeLayout) firstPage.findViewById(R.id.chart_view_figure_cpc_layout);
            cpcText = (TextView) firstPage.findViewById(R.id.chart_view_figure_cpc_text);
            cpcLayout.setOnClickListener(this);

            totalOrderCntLayout = (RelativeLayout) secondPage.findViewById(R.id.chart_view_figure_total_order_cnt_layout);
            totalOrderCntText = (TextView) secondPage.findViewById(R.id.chart_view_figure_total_order_cnt_text);
            totalOrderCntLayout.setOnClickListener(this);

            totalOrderSumLayout = (RelativeLayout) secondPage.findViewById(R.id.chart_view_figure_total_order_sum_layout);
            totalOrderSumText = (TextView) secondPage.findViewById(R.id.chart_view_figure_total_order_sum_text);
            totalOrderSumLayout.setOnClickListener(this);

            roiLayout = (RelativeLayout) secondPage.findViewById(R.id.chart_view_figure_roi_layout);
            roiText = (TextView) secondPage.findViewById(R.id.chart_view_figure_roi_text);
            roiLayout.setOnClickListener(this);

            cvsLayout = (RelativeLayout) secondPage.findViewById(R.id.chart_view_figure_cvs_layout);
            cvsText = (TextView) secondPage.findViewById(R.id.chart_view_figure_cvs_text);
            cvsLayout.setOnClickListener(this);

            // Adding firstPage before secondPage fixes the page positions used by onTypeSelected.
            pages = new ArrayList<View>();
            pages.add(firstPage);
            pages.add(secondPage);
            pagerAdapter.setViews(pages);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Swiping pages does not change the highlighted cell; only a tap or onTypeSelected does.
     */
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        try {
            // A tap on the cell that is already selected, or a null view, returns without
            // recoloring or reporting anything.
            if (v != null && v != selectedView) {
                if (v != selectedView) {
                    if (previousView != null) {
                        // The old cell goes back to app_color_blue and the new one becomes
                        // blue_light. From the starting state, tapping clicks resets the
                        // impressions cell, highlights clicks, and sets both fields to the clicks
                        // layout.
                        previousView.setBackgroundColor(ContextCompat.getColor(context, R.color.app_color_blue));
                    }
                    selectedView = v;
                    selectedView.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_light));
                    previousView = v;
                }

                // Maps the tapped cell's id to its type string; these are the same ten strings
                // MpChartView uses for its tags.
                switch (v.getId()) {

                    case R.id.chart_view_figure_imp_layout:
                        // selectedType changes only when a presenter is set. The same holds for
                        // every case below.
                        if (listener != null) {
                            listener.selectType("IMPRESSIONS");
                            selectedType="IMPRESSIONS";
                        }
                        break;
                    case R.id.chart_view_figure_clicks_layout:
                        if (listener != null) {
                            listener.selectType("CLICKS");
                            selectedType="CLICKS";
                        }
                        break;
                    case R.id.chart_view_figure_costs_layout:
                        if (listener != null) {
                            listener.selectType("COSTS");
                            selectedType="COSTS";
                        }
                        break;
                    case R.id.chart_view_figure_ctr_layout:
                        if (listener != null) {
                            listener.selectType("CTR");
                            selectedType="CTR";
                        }
                        break;
                    case R.id.chart_view_figure_cpm_layout:
                        if (listener != null) {
                            listener.selectType("CPM");
                            selectedType="CPM";
                        }
                        break;
                    case R.id.chart_view_figure_cpc_layout:
                        if (listener != null) {
                            listener.selectType("CPC");
                            selectedType="CPC";
                        }
                        break;
                    case R.id.chart_view_figure_total_order_cnt_layout: //成交订单量/次
                        if (listener != null) {
                            listener.selectType("TOTAL_ORDER_CNT");
                            selectedType="TOTAL_ORDER_CNT";
                        }
                        break;
                    case R.id.chart_view_figure_total_order_sum_layout:
                        if (listener != null) {
                            listener.selectType("TOTAL_ORDER_SUM");
                            selectedType="TOTAL_ORDER_SUM";
                        }
                        break;
                    case R.id.chart_view_figure_roi_layout:
                        if (listener != null) {
                            listener.selectType("ROI");
                            selectedType="ROI";
                        }
                        break;
                    case R.id.chart_view_figure_cvs_layout:
                        if (listener != null) {
                            listener.selectType("CVS");
                            selectedType="CVS";
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception from recoloring or the presenter call is printed and swallowed, so the
            // tap ends silently.
            e.printStackTrace();
        }
    }


    /**
     * 根据型号跳转到对应页面和选中对应元素
     *
     * @param type
     */
    public void onTypeSelected(String type) {
        // Empty types and calls made before setViewPager are ignored. An unknown type is still
        // stored in selectedType but moves no page.
        if (!TextUtils.isEmpty(type) && viewPager!=null) {
            // selectedType is stored before onClick runs. So if the cell is already highlighted,
            // onClick does nothing and the presenter is not called, yet the page still switches.
            selectedType = type;
            if (type.equals("IMPRESSIONS")) {
                // Example: "ROI" highlights the ROI cell, reports "ROI" to the presenter when one
                // is set, and moves the pager to page 1. The six first-page types move it to page
                // 0.
                onClick(impressionsLayout);
                viewPager.setCurrentItem(0);
            } else if (type.equals("CLICKS")) {
                onClick(clicksLayout);
                viewPager.setCurrentItem(0);
            } else if (type.equals("COSTS")) {
                onClick(costLayout);
                viewPager.setCurrentItem(0);
            } else if (type.equals("CTR")) {
                onClick(ctrLayout);
                viewPager.setCurrentItem(0);
            } else if (type.equals("CPM")) {
                onClick(cpmLayout);
                viewPager.setCurrentItem(0);
            } else if (type.equals("CPC")) {
                onClick(cpcLayout);
                viewPager.setCurrentItem(0);
            } else if (type.equals("TOTAL_ORDER_CNT")) {
                onClick(totalOrderCntLayout);
                viewPager.setCurrentItem(1);
            } else if (type.equals("TOTAL_ORDER_SUM")) {
                onClick(totalOrderSumLayout);
                viewPager.setCurrentItem(1);
            } else if (type.equals("ROI")) {
                onClick(roiLayout);
                viewPager.setCurrentItem(1);
            } else if (type.equals("CVS")) {
                onClick(cvsLayout);
                viewPager.setCurrentItem(1);
            }
        }
    }

    public String getSelectedType(){
        return selectedType;
    }

}
