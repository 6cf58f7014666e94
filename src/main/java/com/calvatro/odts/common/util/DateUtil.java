/*
 * Provides static date helpers built on Calendar and SimpleDateFormat. They cover formatting
 * Dates, parsing strings with fixed or given patterns, offsets from the current time, differences
 * between dates, and splitting milliseconds into days, hours, minutes and seconds. Every formatter
 * is created per call rather than shared. Parse failures are logged and give null, or 0 for
 * comparsionDate, instead of throwing. Patterns use Locale.CHINA, except in the dateFormat
 * overloads, which use the default locale.
 */
package com.calvatro.odts.common.util;

import com.calvatro.exception.factory.OdyExceptionFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.naming.Context;

public class DateUtil {

    // 一天的毫秒数
    static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    // 一小时的毫秒数
    static final long ONE_HOUR_MILLIS = 60 * 60 * 1000;

    // 一分钟的毫秒数
    static final long ONE_MINUTE_MILLIS = 60 * 1000;

    /**
     * 更新时间+1秒
     *
     * @param updateDate
     * @return
     */
    public static Date getUpdateDateAddSecond(Date updateDate) {
        // A null date falls back to the fixed moment 1990-01-01 01:01:01, parsed in the default
        // time zone, without adding a second.
        if (updateDate == null) {
            return getDateByDateTimeFormat("1990-01-01 01:01:01");
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(updateDate);
        calendar.add(Calendar.SECOND, 1);
        return calendar.getTime();
    }


    /**
     * Steps month by month from one year before now. For now = 2024-05-15 10:00, the loop collects
     * 2023-05-15 through 2024-04-15 and stops at 2024-05-15. The first entry is dropped and
     * 2024-05-15 is appended, giving 12 dates that end at now. Calendar clamps month ends, so
     * starting from the 31st drifts the day, as in 03-31, then 04-30, then 05-30.
     */
    public static List<Date> getNearMonth(Date now) {
        List<Date> dates = new ArrayList<>();

        //上一年这个时候的时间
        Calendar dd = Calendar.getInstance();
        dd.setTime(now);
        dd.add(Calendar.YEAR, -1);

        Date last = dd.getTime();
        dd.setTime(last);

        //从上一年的这个时间起按月递增，直到不早于当前时间
        while (dd.getTime().before(now)) {
            dates.add(dd.getTime());
            dd.add(Calendar.MONTH, 1);
        }
        //不需要上一年的当月
        dates.remove(0);
        //把循环结束时的时间也加到集合中
        dates.add(dd.getTime());
        return dates;
    }

    /**
     * 对两个日期时间进行比较
     *
     * @param context      b2cContext
     * @param earlierDate  较早的日期
     * @param laterDate    较晚的日期
     * @return
     */
    public static long comparsionDate(Context context,String earlierDate, String laterDate){
        // Returns the later time minus the earlier one in milliseconds. For example, "2024-01-01
        // 00:00:00" to "2024-01-02 01:00:00" gives 90000000. Reversed inputs give a negative
        // value, and a parse failure returns 0, the same as for equal times.
        SimpleDateFormat simpleDateFormatCompare = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);

        try {
            /**调用方法,将String类型的日期时间转换成Date型，并创建Date对象**/
            Date dateLaterDate = simpleDateFormatCompare.parse(laterDate);
            Date dateEarlierDate= simpleDateFormatCompare.parse(earlierDate);


            /**创建Calendar对象**/
            Calendar cal = Calendar.getInstance();
            cal.setTime(dateLaterDate);
            /**调用Calendar对象的getTimeInMillis()方法，获取毫秒形式的时间，单位为毫秒**/
            long laterDateTimeMillis = cal.getTimeInMillis();
            cal.setTime(dateEarlierDate);
            long earlierDateTimeMillis = cal.getTimeInMillis();

            /**将毫秒形式时间相减得到的是毫秒形式的时间差**/
            long differenceMillis = laterDateTimeMillis - earlierDateTimeMillis;

            return differenceMillis;
        } catch (ParseException e) {
            OdyExceptionFactory.log(e);
        }

        return 0;
    }

    /**
     * 将毫秒形式时间转换成天时分秒
     *
     * @param timeMillis
     * @return
     */
    public static String changeTimeMillisToDatetimeString(long timeMillis){
        // Peels off whole days, then hours, then minutes, and any leftover under a second is
        // truncated. For example, 90061500 ms gives 1天1时1分1秒. A negative input skips every branch
        // and shows only negative seconds.
        String s = "";
        int day = 0;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if(timeMillis>=ONE_DAY_MILLIS){
            day = (int) (timeMillis/ONE_DAY_MILLIS);
            timeMillis = timeMillis%ONE_DAY_MILLIS;
        }

        if(timeMillis>=ONE_HOUR_MILLIS){
            hour = (int) (timeMillis/ONE_HOUR_MILLIS);
            timeMillis = timeMillis%ONE_HOUR_MILLIS;
        }

        if(timeMillis>=ONE_MINUTE_MILLIS){
            minute = (int) (timeMillis/ONE_MINUTE_MILLIS);
            timeMillis = timeMillis%ONE_MINUTE_MILLIS;
        }
        // The cast applies before the division, which is harmless here because timeMillis is
        // already below one minute.
        second = (int) timeMillis/1000;

        s = day+"天"+hour+"时"+minute+"分"+second+"秒";
        return s;
    }

    // 由毫秒数获得日期
    public static String getDateTimeFromMillis(long timeInMillis) {
        return getDateTimeFormat(new Date(timeInMillis));
    }

    /**
     * 获取当前的yyyy-MM-dd HH:mm:ss格式
     *
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentDateTime() {
        return getDateTimeFormat(new Date());
    }

    /**
     * A new formatter is built per call because SimpleDateFormat is not thread-safe, so these
     * helpers can be called concurrently.
     */
    private static SimpleDateFormat getSimpleDateFormatDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
    }

    private static SimpleDateFormat getSimpleDateFormatDate() {
        return new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
    }

    private static SimpleDateFormat getSimpleDateFormatTime() {
        return new SimpleDateFormat("HH时mm分ss秒",Locale.CHINA);
    }

    /**
     * 获取指定的yyyy-MM-dd HH:mm:ss格式
     *
     * @param date Date
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String getDateTimeFormat(Date date) {
        return dateSimpleFormat(date, getSimpleDateFormatDateTime());
    }

    /**
     * 根据年月日获取yyyy-MM-dd 格式的日期
     *
     * @param year 年
     * @param month 月
     * @param day 天
     * @return 格式化之后的日期
     */
    public static String getDateFormat(int year, int month, int day) {
        // month is 1-based here; getDate converts it for Calendar.
        Date date = getDate(year, month, day);
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd",Locale.CHINA);
        String dateString = formatter.format(date);
        return dateString;
    }

    /**
     * 日期格式化
     *
     * @param sdate 日期字符串
     * @param format yyyy-mm-dd 格式
     * @return
     */
    public static String dateFormat(String sdate, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat (format);
        // java.sql.Date.valueOf accepts only yyyy-[m]m-[d]d and throws IllegalArgumentException
        // for anything else. That exception is not caught.
        Date date = java.sql.Date.valueOf(sdate);
        return dateSimpleFormat(date, formatter);
    }

    /**
     * 根据指定格式，对日期格式化
     *
     * @param date 日期
     * @param format yyyy-mm-dd 格式
     * @return
     */
    public static String dateFormat(Date date, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat (format);
        return dateSimpleFormat(date, formatter);
    }

    /**
     * 格式化日期
     *
     * @param date
     * @param format
     * @return String
     */
    public static String dateSimpleFormat(Date date,SimpleDateFormat format){
        // A null date formats to the empty string rather than failing.
        return date == null ? "" : format.format(date);
    }

    /**
     * 将yyyy-MM-dd HH:mm:ss格式日期转换成Date
     *
     * @param strDate yyyy-MM-dd HH:mm:ss
     * @return Date
     */
    public static Date getDateByDateTimeFormat(String strDate) {
        return getDateByFormat(strDate, getSimpleDateFormatDateTime());
    }

    /**
     * 将yyyy-MM-dd格式日期转换成Date
     *
     * @param strDate yyyy-MM-dd
     * @return Date
     */
    public static Date getDateByDateFormat(String strDate) {
        return getDateByFormat(strDate,getSimpleDateFormatDate());
    }

    /**
     * 将指定日期按照指定格式转成Date
     *
     * @param strDate
     * @param format
     * @return
     */
    public static Date getDateByFormat(String strDate, String format) {
        return getDateByFormat(strDate,new SimpleDateFormat(format, Locale.CHINA));
    }

    /**
     * 将指定日期按照指定格式转成Date
     *
     * @param strDate
     * @param format
     * @return Date
     */
    private static Date getDateByFormat(String strDate,SimpleDateFormat format){
        try {
            // SimpleDateFormat parses leniently by default, so an out-of-range field such as month
            // 13 rolls over instead of failing.
            return format.parse(strDate);
        } catch (ParseException e) {
            OdyExceptionFactory.log(e);
        }
        return null;
    }


    /**
     * 根据输入的日期转换成Date类型
     *
     * @param year 年
     * @param month 月
     * @param day 天
     * @return 返回Date
     */
    public static Date getDate(int year, int month, int day) {
        Calendar mCalendar = Calendar.getInstance();
        // Calendar months are 0-based, hence month - 1. Only year, month and day are set, so the
        // time of day stays at the current moment. Lenient rollover turns getDate(2024, 2, 30)
        // into 2024-03-01.
        mCalendar.set(year, month - 1, day);
        return mCalendar.getTime();
    }

    /**
     * 比较两个时间相差多少天
     *
     * @param strat 开始时间字符串
     * @param end 结束时间字符串
     * @return Long 相差的天数
     */
    public static long comparsionIntervalDays(String strat,String end){
        // Both dates are local midnights, and the division truncates. For example, "2024-01-01" to
        // "2024-01-31" gives 30, and any span shorter than 24 hours counts as 0.
        return (java.sql.Date.valueOf(end).getTime() - java.sql.Date.valueOf(strat).getTime())/86400000L;
    }
    /**
     * 获取当前系统日历的年份<br>
     * 2012
     *
     * @return int
     */
    public static int getCurrentYear() {
        Calendar mCalendar = Calendar.getInstance();
        int year = mCalendar.get(Calendar.YEAR);
        return year;
    }

    /**
     * 获取当前系统日历的月
     *
     * @return int 月
     */
    public static int getCurrentMonth() {
        Calendar mCalendar = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so 1 is added to report January as 1.
        int mouth = mCalendar.get(Calendar.MONTH) + 1;
        return mouth;
    }

    /**
     * 获取当前系统日历的天
     *
     * @return int 天
     */
    public static int getDayOfMonth() {
        Calendar mCalendar = Calendar.getInstance();
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        return day;
    }

    /**
     *  获取当前系统日历的日期 <br>
     * 2012-10-10
     *
     * @return
     */

    public static String getTodayDate() {
        Calendar mCalendar = Calendar.getInstance();
        int year = mCalendar.get(Calendar.YEAR);
        int mouth = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        return getDateFormat(year, mouth, day);
    }

    /**
     * 获取当前时间的昨天日期
     *
     * @return 返回昨天日期，格式如(2012-10-10)
     */
    public static String getYesterdayDate() {
        Calendar mCalendar = Calendar.getInstance();
        // Calendar.add rolls over month and year boundaries, so on January 1 this yields December
        // 31 of the previous year.
        mCalendar.add(Calendar.DATE, -1);
        int year = mCalendar.get(Calendar.YEAR);
        int mouth = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        return getDateFormat(year, mouth, day);
    }

    /**
     * 获取当前时间的前天日期
     *
     * @return 返回前天日期，格式如(2012-10-10)
     */
    public static String getBeforeYesterdayDate() {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.add(Calendar.DATE, -2);
        int year = mCalendar.get(Calendar.YEAR);
        int mouth = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        return getDateFormat(year, mouth, day);
    }

    /**
     * 获取与当前时间相差若干天的日期
     *
     * @param diff 时间差值 负数表示之前 正数表示后边
     * @return 返回日期，格式如(2012-10-10)
     */
    public static String getOtherDayDate(int diff) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.add(Calendar.DATE, diff);
        int year = mCalendar.get(Calendar.YEAR);
        int mouth = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        return getDateFormat(year, mouth, day);
    }

    /**
     * 获取与当前时间相差若干分钟的日期
     *
     * @param diff 时间差值 负数表示之前 正数表示后边
     * @return 返回日期，格式如(2012-10-10 00:00)
     */
    public static String getOtherMinutesDate(int diff) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.add(Calendar.MINUTE, diff);
        // The pattern stops at minutes, so seconds are dropped from the result.
        return dateFormat(mCalendar.getTime(), "yyyy-MM-dd HH:mm");

    }


    /**
     * 获取相对于指定日期几天后的日期
     *
     * @param sDate 格式为：yyyy-mm-dd
     * @param iAmount 差几天
     * @return 获取差几天之后的日期
     */
    public static String getCalcDateFormat(String sDate,int iAmount){
        // An unparseable sDate comes back from the parse step as null, and getCalcDate then fails
        // when it sets that null on the Calendar.
        Date date = getCalcDate(getDateByDateFormat(sDate), iAmount);
        Calendar cal=Calendar.getInstance();
        cal.setTime(date);
        // getDateFormat 接收的月份从1开始
        return getDateFormat(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE));
    }

    /**
     * 获取与指定日期相差几天的日期
     *
     * @param date
     * @param amount
     * @return
     */
    public static Date getCalcDate(Date date,int amount){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH,amount);
        return cal.getTime();
    }

    /**
     * 获得当前时间之前 已知 时间刻度和 时间间隔的时间值
     *
     * @param timeUnit: 刻度 天为 1 小时为2 分钟为3 月为4
     * @param period: 时间间隔
     * @return Date 之前时间值
     * @throws Exception
     */
    public static Date getPreTime(int timeUnit, int period) throws Exception {
        Calendar c = Calendar.getInstance();
        // Any unit other than 1 to 4 falls back to days. Month steps clamp to the month end, so
        // getPreTime(4, 1) on 03-31 gives 02-28 or 02-29.
        switch (timeUnit) {
            case 1:
                c.add(Calendar.DATE, -period);
                break;
            case 2:
                c.add(Calendar.HOUR, -period);
                break;
            case 3:
                c.add(Calendar.MINUTE, -period);
                break;
            case 4:
                c.add(Calendar.MONTH, -period);
                break;
            default:
                c.add(Calendar.DATE, -period);
        }

        return c.getTime();
    }

}
