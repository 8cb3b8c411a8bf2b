// Stand-in for the chart library MPAndroidChart (not served by Maven Central): what the line chart reads of a data set.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getValues();
    YAxis.AxisDependency getAxisDependency();
    LineDataSet.Mode getMode();
    int getColor();
    float getLineWidth();
    boolean isDrawFilledEnabled();
    Drawable getFillDrawable();
    int getFillColor();
    int getFillAlpha();
    boolean isDrawCirclesEnabled();
    float getCircleRadius();
    float getCircleHoleRadius();
    int getCircleColor();
    int getCircleHoleColor();
    boolean isDrawValuesEnabled();
    boolean isHighlightEnabled();
    int getHighLightColor();
}
