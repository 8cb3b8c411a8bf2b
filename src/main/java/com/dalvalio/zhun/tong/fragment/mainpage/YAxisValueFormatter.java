package com.dalvalio.zhun.tong.fragment.mainpage;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.dalvalio.zhun.tong.util.DeviceInfo;

/**
 * The style depends on yAxis.getAxisMaximum() rather than on the value being labelled, so every label on the
 * axis uses the same style.
 */
class YAxisValueFormatter implements IAxisValueFormatter {
    final FigureChartPresenter presenter;

    YAxisValueFormatter(FigureChartPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String getFormattedValue(float value, AxisBase yAxis) {
        String label;
        float origin = yAxis.getAxisMaximum();
        if (origin >= 10000) {
            // Integer division by 1000 truncates, so 12500 becomes "12k".
            label = String.valueOf(((int) value) / 1000 + "k");
        } else {
            // At 10 or below, labels go through formatMoney. Between 10 and 10000, values are
            // truncated to whole numbers, so 99.7 becomes "99".
            if (origin <= 10) {
                label = String.valueOf(DeviceInfo.formatMoney(value));
            } else {
                label = String.valueOf((int) value);
            }
        }

        return label;
    }
}
