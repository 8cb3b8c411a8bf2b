/*
 * Listens for value selection on an MpChartView; both callbacks have empty bodies, so selecting or
 * clearing a point has no effect through this class.
 */
package com.dalvalio.zhun.tong.fragment.mainpage;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

class ChartSelectionListener implements OnChartValueSelectedListener {
    final MpChartView chartView;

    ChartSelectionListener(MpChartView chartView) {
        this.chartView = chartView;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {

    }
}
