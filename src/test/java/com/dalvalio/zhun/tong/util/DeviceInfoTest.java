/*
 * Exercises the formatting and parsing helpers in DeviceInfo and DateUtils with fixed inputs and
 * edge cases. Money is shown to two decimals, an empty string parses as 0, and a too-short date
 * gives an empty suffix. The date checks compute their expected values from Calendar at run time,
 * so they hold on any day.
 */
package com.dalvalio.zhun.tong.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The number and date helpers behind the chart labels, the money toasts and the report date range. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void numbersAndDaysAreShownAsTheScreensExpect() {
        assertEquals("0.00", DeviceInfo.formatMoney(0));
        assertEquals("0.50", DeviceInfo.formatMoney(0.5));
        // 3.14159 keeps two decimals, giving 3.14.
        assertEquals("3.14", DeviceInfo.formatMoney(3.14159));
        assertEquals(0f, DeviceInfo.parseFloat(""), 0f);
        assertEquals(1560.25f, DeviceInfo.parseFloat("1560.25"), 0f);
        assertEquals("07", DeviceInfo.lastTwoChars("2024-03-07"));
        // With fewer than two characters the result is empty, not the single character.
        assertEquals("", DeviceInfo.lastTwoChars("7"));

        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DATE, -7);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(weekAgo.getTime()), DateUtils.formatOffsetDay(null, -7));
        // getToday gives only the day of the month, padded to two digits.
        assertEquals(String.format("%02d", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), DateUtils.getToday());
    }
}
