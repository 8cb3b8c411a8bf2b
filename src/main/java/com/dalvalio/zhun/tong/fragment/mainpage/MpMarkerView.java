/*
 * Popup shown over a highlighted chart point. refreshContent writes the entry's y value into its
 * text, and getOffset places the popup centered above the point.
 */
package com.dalvalio.zhun.tong.fragment.mainpage;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.dalvalio.zhun.tong.R;

/**
 * 点击折线图点时显示的信息框的内容设置
 *
 */
public class MpMarkerView extends MarkerView {

  private TextView valueText;

  public MpMarkerView(Context context, int layoutResource) {
    super(context, layoutResource);
    valueText = (TextView) findViewById(R.id.mp_marker_value_text);
  }

  @Override
  public void refreshContent(Entry entry, Highlight highlight) {
    if (entry instanceof CandleEntry) {
      CandleEntry ce = (CandleEntry) entry;
      // String concatenation prints the float as Java does, so 12.5f shows "12.5" and 3f shows
      // "3.0".
      valueText.setText("" + ce.getY());
    } else {
      valueText.setText("" + entry.getY());
    }
    // The super call comes after the text changes, so the library measures and lays out the marker
    // with the new content.
    super.refreshContent(entry, highlight);
  }

  @Override
  public MPPointF getOffset() {
    // Integer division halves the width. A 100 by 40 marker gets offset (-50, -40), which centers
    // it horizontally with its bottom edge on the point.
    return new MPPointF(-(getWidth() / 2), -getHeight());
  }
}
