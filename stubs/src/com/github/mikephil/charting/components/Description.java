// Stand-in for the chart library MPAndroidChart (not served by Maven Central): the chart's description text. The app
// only turns it off (setDescription(null)), so this stand-in holds no text and draws none.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
