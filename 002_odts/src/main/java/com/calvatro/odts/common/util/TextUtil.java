package com.calvatro.odts.common.util;

/**
 * Text helpers.
 */
public class TextUtil {

    /**
     * The text cut to at most maxLength characters (null stays null).
     */
    public static String substring(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }
}
