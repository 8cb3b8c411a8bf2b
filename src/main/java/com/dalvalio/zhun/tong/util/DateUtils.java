/*
 * Formats the current date, or the date shifted by whole days, with a caller-given
 * SimpleDateFormat. A null format falls back to a new yyyy-MM-dd format.
 */
package com.dalvalio.zhun.tong.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd.HH:mm:ss");
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    public static String formatNow(SimpleDateFormat fmt) {

        if (fmt == null) {
            fmt = new SimpleDateFormat("yyyy-MM-dd");
        }

        Date now = new Date();

        return fmt.format(now);
    }

    public static String formatOffsetDay(SimpleDateFormat fmt, int amount) {

        if (fmt == null) {
            fmt = new SimpleDateFormat("yyyy-MM-dd");
        }

        Date date = new Date();
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);

        // Calendar.DATE rolls over months and years, so amount -1 gives yesterday and 1 gives
        // tomorrow.
        cal.add(Calendar.DATE, amount);

        return fmt.format(cal.getTime());
    }

    /**
     * 获取当天日期的后两位
     */
    public static String getToday(){

        Date today = new Date();
        // The yyyy-MM-dd text ends in the two-digit day, so a date ending "-07" yields "07".
        return DeviceInfo.lastTwoChars(dateFormat.format(today));
    }
}
