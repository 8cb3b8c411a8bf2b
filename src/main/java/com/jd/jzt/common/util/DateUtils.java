package com.jd.jzt.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtils {

    /**
     * Parses text with the SimpleDateFormat pattern; null when it does not parse.
     */
    public static Calendar toCalendar(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(pattern).parse(text));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }
}
