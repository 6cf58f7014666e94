// Stand-in for the maker's business exception base (com.calvatro.exception): an unchecked exception.
package com.calvatro.exception;

/**
 * Base of the business exceptions: unchecked, so it may be named in {@code throws} clauses or not.
 */
public class BusinessException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public BusinessException(String message) {
        super(message);
    }

    public BusinessException(String message, Throwable cause) {
        super(message, cause);
    }
}
