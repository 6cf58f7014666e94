package com.calvatro.odts.common.model.dto.synprescription;

import lombok.Data;

import java.io.Serializable;

/**
 * Outcome of saving one prescription of an order.
 */
@Data
public class SynPrescriptionsResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer code;
    private String orderNumber;
    private Integer status;
    private String cfjNumber;
    private String message;
}
