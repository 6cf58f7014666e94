package com.calvatro.odts.common.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Outcome of updating the status of one order pushed by the POP gateway (0 failed, 1 done).
 */
@Data
public class PopOrderUpdateStatusResp implements Serializable {
    private static final long serialVersionUID = 1L;

    private String platformOrderNumber;
    private Integer status;
}
