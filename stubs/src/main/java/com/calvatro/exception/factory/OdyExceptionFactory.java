// Stand-in for the maker's exception factory (com.calvatro.exception.factory): coded business exceptions and error logging.
package com.calvatro.exception.factory;

import com.calvatro.exception.model.OdyBusinessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Makes the coded business exceptions ({@link OdyBusinessException}) that the callers throw, and
 * logs exceptions that the callers swallow.
 */
public final class OdyExceptionFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(OdyExceptionFactory.class);

    private OdyExceptionFactory() {
    }

    public static OdyBusinessException businessException(String code, Object... args) {
        return new OdyBusinessException(code, args);
    }

    public static OdyBusinessException businessException(Throwable cause, String code, Object... args) {
        return new OdyBusinessException(cause, code, args);
    }

    public static void log(Throwable e) {
        LOGGER.error(e == null ? null : e.getMessage(), e);
    }
}
