// Stand-in for the maker's time span (com.calvatro.util.date): a from and a to date, the to shifted relative to the from.
package com.calvatro.util.date;

import java.util.Calendar;
import java.util.Date;

/**
 * A span of time from {@code from} to {@code to}. {@code addDays}/{@code addMinutes} set {@code to}
 * to {@code from} shifted by the amount (a negative amount puts {@code to} before {@code from}).
 */
public class TimeInterval {

    private final Date from;

    private Date to;

    /** From now to now. */
    public TimeInterval() {
        this(new Date());
    }

    /** From the date to the date. */
    public TimeInterval(Date from) {
        this.from = from;
        this.to = from;
    }

    private TimeInterval(Date from, Date to) {
        this.from = from;
        this.to = to;
    }

    /** The whole day that lies offsetDays after the date: its start (00:00:00) to its end (23:59:59). */
    public static TimeInterval newDayInterval(Date date, int offsetDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, offsetDays);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date start = calendar.getTime();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.SECOND, -1);
        return new TimeInterval(start, calendar.getTime());
    }

    public TimeInterval addDays(int days) {
        this.to = DateUtils.add(from, Calendar.DAY_OF_MONTH, days);
        return this;
    }

    public TimeInterval addMinutes(int minutes) {
        this.to = DateUtils.add(from, Calendar.MINUTE, minutes);
        return this;
    }

    public Date getFrom() {
        return from;
    }

    public Date getTo() {
        return to;
    }
}
