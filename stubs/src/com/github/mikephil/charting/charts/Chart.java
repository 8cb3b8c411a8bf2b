// Stand-in for the chart library MPAndroidChart (not served by Maven Central): the base of a chart view. It holds the
// data, the x axis, legend, description, marker and the highlighted value; subclasses draw and pick values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart extends View {
    protected LineData data;
    protected final XAxis xAxis = new XAxis();
    protected final Legend legend = new Legend();
    protected Description description;
    protected boolean touchEnabled = true;
    protected int maxVisibleCount = 100;
    protected boolean drawMarkers = true;
    protected IMarker marker;
    protected OnChartValueSelectedListener selectionListener;
    protected Highlight highlight;
    protected Entry highlightedEntry;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        highlightValue(null, -1, false);
        notifyDataSetChanged();
        invalidate();
    }

    public LineData getData() { return data; }

    /** Forgets the data (the data object itself is left as it is). */
    public void clear() {
        data = null;
        highlightValue(null, -1, false);
        invalidate();
    }

    /** Reads the data anew (its ranges); call after changing it. */
    public abstract void notifyDataSetChanged();

    public XAxis getXAxis() { return xAxis; }
    public Legend getLegend() { return legend; }

    public void setDescription(Description desc) { description = desc; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    /** Values are written beside the points only while a data set has fewer points than this. */
    public void setMaxVisibleValueCount(int count) { maxVisibleCount = count; }

    public void setDrawMarkers(boolean enabled) { drawMarkers = enabled; }

    public void setMarker(IMarker marker) { this.marker = marker; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { selectionListener = l; }

    /** Highlights e of data set dataSetIndex (null: none) and, if asked, tells the listener. */
    protected void highlightValue(Entry e, int dataSetIndex, boolean callListener) {
        highlightedEntry = e;
        highlight = e == null ? null : new Highlight(dataSetIndex);
        if (callListener && selectionListener != null) {
            if (e == null) selectionListener.onNothingSelected();
            else selectionListener.onValueSelected(e, highlight);
        }
        invalidate();
    }
}
