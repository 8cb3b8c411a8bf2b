/*
 * Checks the wheel's selection after simulated drags, with row height taken as 2.2 times 16sp. A
 * drag's distance in rows is expected to round to the nearest index, and that index is expected to
 * be held within the list. The test also checks that an out-of-range selection and a replaced item
 * list still leave an item selected.
 */
package com.jd.jzt.common.view;

import static org.junit.Assert.assertEquals;

import android.util.TypedValue;
import android.view.MotionEvent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The month picker's wheels: a drag selects the item that comes to rest in the middle row, within the list. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    /**
     * All three events carry time 0, and one move carries the whole distance, so the view sees a
     * single jump from fromY to toY.
     */
    private static void drag(WheelView wheel, float fromY, float toY) {
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, fromY, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, toY, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, toY, 0));
    }

    @Test
    public void theSelectionFollowsDragsAndStaysWithinTheItems() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication(), null);
        wheel.setItems(Arrays.asList("1月", "2月", "3月", "4月", "5月"));
        // Expected pixel height of one row; for example, at a scaled density of 1 this is 2.2 × 16
        // = 35.2.
        float row = 2.2f * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, wheel.getResources().getDisplayMetrics());

        // Dragging up 2.6 rows from index 0 is expected to round to index 3.
        drag(wheel, 500, 500 - 2.6f * row);
        assertEquals(3, wheel.getSelectedIndex());
        assertEquals("4月", wheel.getSelectedItem());
        // Dragging down 1.3 rows from index 3 gives 1.7, which is expected to round to 2.
        drag(wheel, 500, 500 + 1.3f * row);
        assertEquals(2, wheel.getSelectedIndex());
        // Twenty rows up overshoots the five items and is expected to stop at the last index.
        drag(wheel, 0, -20 * row);
        assertEquals(4, wheel.getSelectedIndex());
        drag(wheel, 0, 20 * row);
        assertEquals(0, wheel.getSelectedIndex());

        wheel.setSeletion(9);
        assertEquals("5月", wheel.getSelectedItem());
        wheel.setItems(Arrays.asList("2025", "2024"));
        assertEquals("2025", wheel.getSelectedItem());
    }
}
