// Stand-in for the chart library MPAndroidChart (not served by Maven Central): an axis, its range, labels and lines.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected boolean drawLabels = true;
    protected boolean drawGridLines = true;
    protected boolean drawAxisLine = true;
    protected int gridColor = Color.GRAY;
    protected float gridLineWidth = 1f;
    protected int axisLineColor = Color.GRAY;
    protected float axisLineWidth = 1f;
    protected int labelCount = 6;
    protected boolean customMinimum;
    protected float axisMinimum;
    protected float axisMaximum;
    protected IAxisValueFormatter valueFormatter;

    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }
    public boolean isDrawLabelsEnabled() { return drawLabels; }

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }

    /** Colour and width (dp) of the grid lines. */
    public void setGridColor(int color) { gridColor = color; }
    public int getGridColor() { return gridColor; }

    public void setGridLineWidth(float width) { gridLineWidth = width; }
    public float getGridLineWidth() { return gridLineWidth; }

    /** Colour and width (dp) of the axis line. */
    public void setAxisLineColor(int color) { axisLineColor = color; }
    public int getAxisLineColor() { return axisLineColor; }

    public void setAxisLineWidth(float width) { axisLineWidth = width; }
    public float getAxisLineWidth() { return axisLineWidth; }

    public void setLabelCount(int count) { labelCount = Math.max(count, 1); }

    public void setAxisMinimum(float min) {
        customMinimum = true;
        axisMinimum = min;
    }

    public float getAxisMinimum() { return axisMinimum; }
    public float getAxisMaximum() { return axisMaximum; }

    public void setValueFormatter(IAxisValueFormatter f) { valueFormatter = f; }

    /** Sets the shown range from the data's range: the fixed minimum wins, an empty range is widened by one. */
    public void calculate(float dataMin, float dataMax) {
        axisMinimum = customMinimum ? axisMinimum : dataMin;
        axisMaximum = Math.max(dataMax, axisMinimum);
        if (axisMaximum == axisMinimum) axisMaximum = axisMinimum + 1f;
    }

    /** The label positions: steps of range/labelCount rounded to one significant digit, inside the range. */
    public float[] labelValues() {
        double range = axisMaximum - axisMinimum;
        double raw = range / labelCount;
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = Math.max(1, Math.round(raw / mag)) * mag;
        double first = Math.ceil(axisMinimum / step) * step;
        int n = (int) Math.floor((axisMaximum - first) / step + 1e-6) + 1;
        float[] values = new float[Math.max(n, 0)];
        for (int i = 0; i < values.length; i++) values[i] = (float) (first + i * step);
        return values;
    }

    public String format(float value) {
        if (valueFormatter != null) return valueFormatter.getFormattedValue(value, this);
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(Math.round(value * 100) / 100f);
    }
}
