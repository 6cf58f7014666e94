/*
 * Unchecked error built from an I18nCodeKeyInterface, using its toString as the error code.
 */
package com.calvatro.odts.exception;

public class ProductException extends AbstractException {

    private static final long serialVersionUID = 7087872093486343493L;

    public ProductException(I18nCodeKeyInterface errorCode) {
        setErrorCode(errorCode.toString());
        setMessage(errorCode.getKey());
    }

    /**
     * errorMsg also goes through the resource lookup, so a text that is not a key is kept as
     * given.
     */
    public ProductException(I18nCodeKeyInterface errorCode, String errorMsg) {
        setErrorCode(errorCode.toString());
        setMessage(errorMsg);
    }

}
