package com.calvatro.odts.common.model.dto.queryorders.response;

/**
 * Envelope of the answers to the POP gateway.
 */
public class PopBaseDTO<T> extends BaseDTO<T> {
    private static final long serialVersionUID = 1L;
}
