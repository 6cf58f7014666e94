package com.calvatro.odts.common.util;

import org.apache.commons.lang3.exception.ExceptionUtils;

/**
 * Common helpers.
 */
public class CommonUtil {

    /**
     * The stack trace of the throwable as text.
     */
    public static String printStackTraceToString(Throwable t) {
        return ExceptionUtils.getStackTrace(t);
    }
}
