package com.calvatro.odts.common.util;

/**
 * Text helpers.
 */
public class TextUtil {

    /**
     * The text cut to at most maxLength characters (null stays null).
     */
    public static String substring(String text, int maxLength) {
        return StringUtils.left(text, maxLength);
    }
}
