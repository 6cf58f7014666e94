package com.calvatro.odts.common.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Common helpers.
 */
public class CommonUtil {

    /**
     * The stack trace of the throwable as text.
     */
    public static String printStackTraceToString(Throwable t) {
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer, true));
        return writer.toString();
    }
}
