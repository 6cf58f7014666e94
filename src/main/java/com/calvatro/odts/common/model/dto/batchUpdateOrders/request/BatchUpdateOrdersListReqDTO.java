/*
 * Wraps a list of BatchUpdateOrdersDTO items in a single data field, so one request body carries
 * the whole batch.
 */
package com.calvatro.odts.common.model.dto.batchUpdateOrders.request;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * A batch of order updates.
 */
@Data
public class BatchUpdateOrdersListReqDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<BatchUpdateOrdersDTO> data;
}
