package com.calvatro.odts.exception;

/**
 * Business failure of this product's own services, named in their throws clauses.
 */
public class BusinessException extends Exception {
    private static final long serialVersionUID = 1L;

    public BusinessException(String message) {
        super(message);
    }
}
