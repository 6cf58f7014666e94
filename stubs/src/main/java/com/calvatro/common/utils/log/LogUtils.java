// Stand-in for the maker's logger factory (com.calvatro.common.utils.log): slf4j loggers.
package com.calvatro.common.utils.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LogUtils {

    private LogUtils() {
    }

    public static Logger getLogger(Class<?> type) {
        return LoggerFactory.getLogger(type);
    }

    /** The logger of the object's class. */
    public static Logger getLogger(Object owner) {
        return LoggerFactory.getLogger(owner.getClass());
    }
}
