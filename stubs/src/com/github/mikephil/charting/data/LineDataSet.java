// Stand-in for the chart library MPAndroidChart (not served by Maven Central): the points of one line and its style.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** Widths and radii are in dp. The label is not kept: the stand-in draws no legend. */
public class LineDataSet implements ILineDataSet {
    /**
     * Only two modes exist here; the library's Mode also has STEPPED and HORIZONTAL_BEZIER.
     */
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private final List<Entry> values;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private Mode mode = Mode.LINEAR;
    private int color = 0xFF3F7FD8;
    private float lineWidth = 1.5f;
    private boolean drawFilled;
    private Drawable fillDrawable;
    private int fillColor = 0xFF3F7FD8;
    private int fillAlpha = 60;
    private boolean drawCircles = true;
    private float circleRadius = 4f;
    private float circleHoleRadius = 2f;
    private int circleColor = 0xFF3F7FD8;
    private int circleHoleColor = Color.WHITE;
    private boolean drawValues = true;
    private boolean highlightEnabled = true;
    private int highLightColor = 0xFFE8833A;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values != null ? values : new ArrayList<Entry>();
    }

    public List<Entry> getValues() { return values; }

    public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }
    public YAxis.AxisDependency getAxisDependency() { return axisDependency; }

    public void setMode(Mode mode) { this.mode = mode; }
    public Mode getMode() { return mode; }

    public void setColor(int color) { this.color = color; }
    public int getColor() { return color; }

    /**
     * Stores the width as given; the library clamps it to 0–10 dp and keeps it in pixels.
     */
    public void setLineWidth(float width) { lineWidth = width; }
    public float getLineWidth() { return lineWidth; }

    public void setDrawFilled(boolean filled) { drawFilled = filled; }
    public boolean isDrawFilledEnabled() { return drawFilled; }

    public void setFillDrawable(Drawable drawable) { fillDrawable = drawable; }
    public Drawable getFillDrawable() { return fillDrawable; }

    public void setFillColor(int color) {
        fillColor = color;
        fillDrawable = null;
    }

    public int getFillColor() { return fillColor; }

    public void setFillAlpha(int alpha) { fillAlpha = alpha; }
    public int getFillAlpha() { return fillAlpha; }

    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
    public boolean isDrawCirclesEnabled() { return drawCircles; }

    /**
     * Any radius is stored here; the library ignores a circle radius below 1 dp (a hole radius
     * below 0.5 dp) and keeps radii in pixels.
     */
    public void setCircleRadius(float radius) { circleRadius = radius; }
    public float getCircleRadius() { return circleRadius; }

    public void setCircleHoleRadius(float radius) { circleHoleRadius = radius; }
    public float getCircleHoleRadius() { return circleHoleRadius; }

    public void setCircleColor(int color) { circleColor = color; }
    public int getCircleColor() { return circleColor; }

    public void setCircleColorHole(int color) { circleHoleColor = color; }
    public int getCircleHoleColor() { return circleHoleColor; }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public boolean isDrawValuesEnabled() { return drawValues; }

    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }
    public boolean isHighlightEnabled() { return highlightEnabled; }

    public void setHighLightColor(int color) { highLightColor = color; }
    public int getHighLightColor() { return highLightColor; }
}
