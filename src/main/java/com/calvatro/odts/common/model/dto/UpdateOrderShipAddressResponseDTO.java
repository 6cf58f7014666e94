/*
 * Result of changing an order's shipping address, built on the generic API event response with an
 * Object payload.
 */
package com.calvatro.odts.common.model.dto;

/**
 * 修改订单收货地址结果.
 */
public class UpdateOrderShipAddressResponseDTO extends APIEventResponseDTO<Object> {
    private static final long serialVersionUID = 1L;

    public UpdateOrderShipAddressResponseDTO() {
    }

    public UpdateOrderShipAddressResponseDTO(Integer httpCode, Boolean success, String msg) {
        super(httpCode, success, msg);
    }
}
