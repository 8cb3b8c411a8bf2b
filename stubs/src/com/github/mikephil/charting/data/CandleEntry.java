// Stand-in for the chart library MPAndroidChart (not served by Maven Central): a candle point. Only its y is read
// (the middle of its high and low shadow); open and close are not kept, as nothing here draws candles.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (shadowH + shadowL) / 2f, null);
    }
}
