/*
 * Labels the chart's x axis from a list of day strings by call order, not by value: 0 resets the
 * presenter's shared labelIndex, negative values get a blank, others take the next label.
 */
package com.dalvalio.zhun.tong.fragment.mainpage;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

class AxisLabelFormatter implements IAxisValueFormatter {
    final List labels;
    final FigureChartPresenter presenter;

    AxisLabelFormatter(FigureChartPresenter presenter, List labels) {
        this.presenter = presenter;
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase xAxis) {
        FigureChartPresenter.logger.debug("value:" + value);
        if (value == 0) {
            presenter.labelIndex = 0;
        }
        String label;
        if (value < 0) {
            label = " ";
        } else {
            // Wraps around: with three labels, calls for 0, 1, 2 and 3 give the first, second,
            // third, then the first again.
            label = (String) labels.get(presenter.labelIndex % labels.size());
            presenter.labelIndex++;
        }
        return label;
    }
}
