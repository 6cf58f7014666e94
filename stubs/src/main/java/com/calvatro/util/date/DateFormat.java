// Stand-in for the maker's date patterns (com.calvatro.util.date): named formats that format and parse dates.
package com.calvatro.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public enum DateFormat {

    /** yyyy-MM-dd HH:mm:ss */
    DATE_DASH_TIME_COLON("yyyy-MM-dd HH:mm:ss"),
    /** yyyy-MM-dd HH:mm */
    DATE_DASH_TIME_MINUTE("yyyy-MM-dd HH:mm"),
    /** yyyy-MM-dd */
    DATE_DASH("yyyy-MM-dd"),
    /** yyyy/MM/dd HH:mm:ss */
    DATE_SLASH_TIME_COLON("yyyy/MM/dd HH:mm:ss"),
    /** yyyy/MM/dd */
    DATE_SLASH("yyyy/MM/dd"),
    /** yyyyMMddHHmmss */
    DATE_TIME_COMPACT("yyyyMMddHHmmss"),
    /** yyyyMMdd */
    DATE_COMPACT("yyyyMMdd");

    private final String pattern;

    DateFormat(String pattern) {
        this.pattern = pattern;
    }

    /** Null for a null date. */
    public String format(Date date) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Null for blank text.
     *
     * @throws IllegalArgumentException when the text does not have this pattern
     */
    public Date parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a date of pattern " + pattern + ": " + text, e);
        }
    }

    /** The text parsed with the first pattern of this enum that reads it whole; null if none does. */
    public static Date tryParse(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        for (DateFormat format : values()) {
            if (format.pattern.replace("'", "").length() == trimmed.length()) {
                try {
                    return format.parse(trimmed);
                } catch (IllegalArgumentException e) {
                    // try the next pattern
                }
            }
        }
        return null;
    }
}
