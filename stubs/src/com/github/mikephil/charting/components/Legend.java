// Stand-in for the chart library MPAndroidChart (not served by Maven Central): the legend. The app only turns it off
// and names no data set, so this stand-in draws none.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
