package com.calvatro.odts.common.model.dto.syncOrders.response;

import lombok.Data;

import java.io.Serializable;

/**
 * Outcome of syncing one order of a batch.
 */
@Data
public class EachSyncOrderResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderNumber;
    private String status;
    private Integer code;
    private String msg;
}
