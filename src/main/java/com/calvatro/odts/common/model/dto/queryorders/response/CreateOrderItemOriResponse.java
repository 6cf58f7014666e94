package com.calvatro.odts.common.model.dto.queryorders.response;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * Part of an order (CreateOrderResponse) as the POP gateway reads it back.
 */
@Data
public class CreateOrderItemOriResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<CreateOrderItemResponse> orderItemList;
}
