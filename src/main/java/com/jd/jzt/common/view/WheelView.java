/*
 * Draws a list of strings as a vertical wheel. scroll is an offset in pixels: onDraw places item i
 * at the centre plus i*itemHeight minus scroll, drags change scroll, and a release snaps it to a
 * whole item. setItems copies the list and resets to index 0. setSeletion clamps the index and
 * aligns scroll with it, so selectedIndex and scroll agree whenever the wheel is at rest.
 */
package com.jd.jzt.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the items scroll under a fixed middle row, and the item that comes to rest
 * there is the selected one.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private List<String> items = new ArrayList<>();
    private int selectedIndex = 0;
    // Pixels scrolled from item 0 in the middle row.
    private float scroll = 0;
    /**
     * Finger y of the previous touch event; each move scrolls by the difference from it.
     */
    private float lastY;
    private final float itemHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.rgb(0xdd, 0xdd, 0xdd));
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // The row height follows the text size, so text of 16 px gives 35.2 px rows.
        itemHeight = textPaint.getTextSize() * 2.2f;
    }

    public void setItems(List<String> items) {
        this.items = new ArrayList<>(items);
        setSeletion(0);
    }

    public void setSeletion(int index) {
        // Clamps the index into 0..size-1. With an empty list the upper bound is -1 and max turns
        // it into 0, which is why getSelectedItem checks for empty.
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        scroll = selectedIndex * itemHeight;
        invalidate();
    }

    public String getSelectedItem() {
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize lets an exact or smaller size from the parent win over the wanted five rows
        // plus padding.
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        // Half of descent plus ascent is the offset from the baseline to the text's vertical
        // middle; subtracting it centres each string on its row y.
        float baseline = (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < items.size(); i++) {
            float y = centerY + i * itemHeight - scroll;
            // Skips items lying more than one row outside the view.
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            textPaint.setColor(i == selectedIndex ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0xaa, 0xaa, 0xaa));
            canvas.drawText(items.get(i), x, y - baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up raises scroll and brings later items to the middle. The
                // clamp keeps scroll between item 0 and the last item.
                scroll = Math.max(0, Math.min(scroll + lastY - event.getY(), (items.size() - 1) * itemHeight));
                lastY = event.getY();
                // The selection follows the nearest item while dragging; for example, scroll 50
                // with 35.2 px rows gives 1.42, which rounds to 1.
                selectedIndex = Math.round(scroll / itemHeight);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Comes to rest on the nearest item.
                setSeletion(Math.round(scroll / itemHeight));
                return true;
            default:
                return true;
        }
    }
}
