// Stand-in for the chart library MPAndroidChart (not served by Maven Central): a line chart drawn on a Canvas. Each
// data set is a line in its colour (straight or curved), with optional fill, circles and values; the x axis and the
// left and right y axes draw their lines, grid and labels through their formatters; a touch highlights the nearest
// point, tells the listener and shows the marker there.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends Chart {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    /**
     * The grid background is drawn unless turned off in this stub; MPAndroidChart leaves it off
     * until setDrawGridBackground(true) is called.
     */
    private boolean drawGridBackground = true;
    private boolean clipValuesToContent;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final float dp;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * dp);
    }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    /** When set, the values written beside the points are cut at the edges of the plotting area. */
    public void setClipValuesToContent(boolean enabled) { clipValuesToContent = enabled; }

    @Override
    public void notifyDataSetChanged() {
        if (data == null) return;
        float[] x = range(null), left = range(YAxis.AxisDependency.LEFT), right = range(YAxis.AxisDependency.RIGHT);
        if (x == null) return;
        xAxis.calculate(x[0], x[1]);
        // An axis that no data set depends on follows the other one.
        axisLeft.calculate((left != null ? left : right)[2], (left != null ? left : right)[3]);
        axisRight.calculate((right != null ? right : left)[2], (right != null ? right : left)[3]);
    }

    /** {xMin, xMax, yMin, yMax} of the sets on this axis (all sets for null), or null when they have no point. */
    private float[] range(YAxis.AxisDependency side) {
        float[] r = null;
        for (ILineDataSet set : data.getDataSets()) {
            if (side != null && set.getAxisDependency() != side) continue;
            for (Entry e : set.getValues()) {
                if (r == null) r = new float[] {e.getX(), e.getX(), e.getY(), e.getY()};
                r[0] = Math.min(r[0], e.getX());
                r[1] = Math.max(r[1], e.getX());
                r[2] = Math.min(r[2], e.getY());
                r[3] = Math.max(r[3], e.getY());
            }
        }
        return r;
    }

    private YAxis axisOf(ILineDataSet set) {
        return set.getAxisDependency() == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    private float px(float x) {
        return content.left + (x - xAxis.getAxisMinimum()) / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) * content.width();
    }

    private float py(float y, YAxis axis) {
        return content.bottom - (y - axis.getAxisMinimum()) / (axis.getAxisMaximum() - axis.getAxisMinimum()) * content.height();
    }

    private String[] labels(AxisBase axis, float[] values) {
        String[] texts = new String[values.length];
        if (axis.isEnabled() && axis.isDrawLabelsEnabled()) {
            for (int i = 0; i < values.length; i++) texts[i] = axis.format(values[i]);
        }
        return texts;
    }

    private float widest(String[] texts, YAxis axis) {
        float w = 0;
        for (String t : texts) if (t != null) w = Math.max(w, paint.measureText(t));
        return w > 0 && axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART ? w + 4 * dp : 0;
    }

    private boolean hasPoints() {
        return data != null && range(null) != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasPoints()) return;
        float[] xValues = xAxis.labelValues(), leftValues = axisLeft.labelValues(), rightValues = axisRight.labelValues();
        String[] xTexts = labels(xAxis, xValues), leftTexts = labels(axisLeft, leftValues), rightTexts = labels(axisRight, rightValues);
        float textHeight = paint.getFontSpacing() + 3 * dp;
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        float pad = 8 * dp, side = 0;
        // Room at each side for half of the widest x label, which is centred on the first or last point.
        for (String t : xTexts) if (t != null) side = Math.max(side, paint.measureText(t) / 2);
        content.set(pad + Math.max(side, widest(leftTexts, axisLeft)), pad + (xLabels && !xBottom ? textHeight : 0),
                getWidth() - pad - Math.max(side, widest(rightTexts, axisRight)),
                getHeight() - pad - (xLabels && xBottom ? textHeight : 0));
        if (content.width() <= 0 || content.height() <= 0) return;

        if (drawGridBackground) fill(canvas, 0xFFF0F0F0);
        drawXAxis(canvas, xValues, xTexts, xBottom);
        drawYAxis(canvas, axisLeft, leftValues, leftTexts, true);
        drawYAxis(canvas, axisRight, rightValues, rightTexts, false);
        List<ILineDataSet> sets = data.getDataSets();
        for (ILineDataSet set : sets) drawDataSet(canvas, set);
        if (highlightedEntry != null && highlight.getDataSetIndex() < sets.size()) {
            drawHighlight(canvas, sets.get(highlight.getDataSetIndex()));
        }
    }

    private void fill(Canvas canvas, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawRect(content, paint);
    }

    private void line(Canvas canvas, float x1, float y1, float x2, float y2, int color, float width) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width * dp);
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    private void drawXAxis(Canvas canvas, float[] values, String[] texts, boolean bottom) {
        if (!xAxis.isEnabled()) return;
        for (int i = 0; i < values.length; i++) {
            float x = px(values[i]);
            if (xAxis.isDrawGridLinesEnabled()) line(canvas, x, content.top, x, content.bottom, xAxis.getGridColor(), xAxis.getGridLineWidth());
            if (texts[i] != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xAxis.getTextColor());
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(texts[i], x, bottom ? content.bottom + 3 * dp - paint.ascent() : content.top - 3 * dp - paint.descent(), paint);
            }
        }
        float y = bottom ? content.bottom : content.top;
        if (xAxis.isDrawAxisLineEnabled()) line(canvas, content.left, y, content.right, y, xAxis.getAxisLineColor(), xAxis.getAxisLineWidth());
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] values, String[] texts, boolean left) {
        if (!axis.isEnabled()) return;
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float edge = left ? content.left : content.right;
        for (int i = 0; i < values.length; i++) {
            float y = py(values[i], axis);
            if (axis.isDrawGridLinesEnabled()) line(canvas, content.left, y, content.right, y, axis.getGridColor(), axis.getGridLineWidth());
            if (texts[i] != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axis.getTextColor());
                paint.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float x = edge + (left == outside ? -2 * dp : 2 * dp);
                canvas.drawText(texts[i], x, y - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) line(canvas, edge, content.top, edge, content.bottom, axis.getAxisLineColor(), axis.getAxisLineWidth());
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        List<Entry> values = set.getValues();
        if (values.isEmpty()) return;
        YAxis axis = axisOf(set);
        Path path = new Path();
        float lastX = 0, lastY = 0;
        for (int i = 0; i < values.size(); i++) {
            float x = px(values.get(i).getX()), y = py(values.get(i).getY(), axis);
            if (i == 0) {
                path.moveTo(x, y);
            } else if (set.getMode() == com.github.mikephil.charting.data.LineDataSet.Mode.CUBIC_BEZIER) {
                // Level tangents at each point: a smooth curve that never overshoots its points.
                float mid = (lastX + x) / 2;
                // MPAndroidChart derives the control points from the neighbouring points and the
                // data set's cubic intensity; this stub ignores any intensity and always uses the
                // mid x with level tangents.
                path.cubicTo(mid, lastY, mid, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            lastX = x;
            lastY = y;
        }
        if (set.isDrawFilledEnabled()) {
            Path area = new Path(path);
            area.lineTo(lastX, content.bottom);
            area.lineTo(px(values.get(0).getX()), content.bottom);
            area.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int count = canvas.save();
                canvas.clipPath(area);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(count);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(area, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * dp);
        canvas.drawPath(path, paint);

        // The limit is checked against each data set's own point count here. MPAndroidChart
        // compares the entry count of all data sets together, scaled by the zoom, which this stub
        // does not have.
        boolean drawValues = set.isDrawValuesEnabled() && values.size() < maxVisibleCount;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Entry e : values) {
            float x = px(e.getX()), y = py(e.getY(), axis);
            float r = set.getCircleRadius() * dp, hole = set.getCircleHoleRadius() * dp;
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, r, paint);
                if (hole > 0 && hole < r) {
                    paint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(x, y, hole, paint);
                }
            }
            if (drawValues) {
                int count = canvas.save();
                if (clipValuesToContent) canvas.clipRect(content);
                paint.setColor(set.getColor());
                canvas.drawText(axis.format(e.getY()), x, y - r - 3 * dp, paint);
                canvas.restoreToCount(count);
            }
        }
    }

    private void drawHighlight(Canvas canvas, ILineDataSet set) {
        float x = px(highlightedEntry.getX()), y = py(highlightedEntry.getY(), axisOf(set));
        if (set.isHighlightEnabled()) {
            // Both highlight lines have a fixed width of 1 dp here, whatever highlight line width
            // the data set carries.
            line(canvas, x, content.top, x, content.bottom, set.getHighLightColor(), 1f);
            line(canvas, content.left, y, content.right, y, set.getHighLightColor(), 1f);
        }
        if (drawMarkers && marker != null) {
            marker.refreshContent(highlightedEntry, highlight);
            marker.draw(canvas, x, y);
        }
    }

    /** A touch in the plotting area highlights the point nearest to it; one outside clears the highlight. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasPoints()) return super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) return true;
        if (!content.contains(event.getX(), event.getY())) {
            if (highlightedEntry != null) highlightValue(null, -1, true);
            return true;
        }
        Entry best = null;
        int bestSet = -1;
        float bestDistance = Float.MAX_VALUE;
        List<ILineDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            if (!sets.get(i).isHighlightEnabled()) continue;
            for (Entry e : sets.get(i).getValues()) {
                float dx = px(e.getX()) - event.getX(), dy = py(e.getY(), axisOf(sets.get(i))) - event.getY();
                float distance = dx * dx + dy * dy;
                if (distance < bestDistance) {
                    best = e;
                    bestSet = i;
                    bestDistance = distance;
                }
            }
        }
        // Touching the point that is already highlighted leaves it highlighted in this stub,
        // whereas a tap on it in MPAndroidChart clears the highlight.
        if (best != highlightedEntry) highlightValue(best, bestSet, true);
        return true;
    }
}
