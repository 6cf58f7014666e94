package com.calvatro.odts.common.util;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * The string helpers of commons-lang3, plus isDigits.
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {

    /**
     * True when the text is made of digits only (an empty or null text is not).
     */
    public static boolean isDigits(String str) {
        return NumberUtils.isDigits(str);
    }
}
