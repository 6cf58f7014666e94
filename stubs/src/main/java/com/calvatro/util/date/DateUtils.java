// Stand-in for the maker's date helpers (com.calvatro.util.date).
package com.calvatro.util.date;

import java.util.Calendar;
import java.util.Date;

public final class DateUtils {

    private DateUtils() {
    }

    /** Text of the form yyyy-MM-dd HH:mm:ss as a date; null for blank text. */
    public static Date parse2DateTime(String text) {
        return DateFormat.DATE_DASH_TIME_COLON.parse(text);
    }

    /** The date as yyyy-MM-dd HH:mm:ss; null for null. */
    public static String date2Str(Date date) {
        return DateFormat.DATE_DASH_TIME_COLON.format(date);
    }

    static Date add(Date date, int field, int amount) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }
}
