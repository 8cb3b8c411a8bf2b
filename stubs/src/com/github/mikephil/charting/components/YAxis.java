// Stand-in for the chart library MPAndroidChart (not served by Maven Central): a vertical axis, left or right.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART }

    public enum AxisDependency { LEFT, RIGHT }

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    public void setPosition(YAxisLabelPosition pos) { position = pos; }
    public YAxisLabelPosition getLabelPosition() { return position; }

    /** Like the axis base, with a tenth of the range left free above the highest value. */
    @Override
    public void calculate(float dataMin, float dataMax) {
        super.calculate(dataMin, dataMax);
        axisMaximum += (axisMaximum - axisMinimum) * 0.1f;
    }
}
