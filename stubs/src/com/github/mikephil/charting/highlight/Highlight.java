// Stand-in for the chart library MPAndroidChart (not served by Maven Central): the value a tap picked.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final int dataSetIndex;

    public Highlight(int dataSetIndex) {
        this.dataSetIndex = dataSetIndex;
    }

    public int getDataSetIndex() { return dataSetIndex; }
}
