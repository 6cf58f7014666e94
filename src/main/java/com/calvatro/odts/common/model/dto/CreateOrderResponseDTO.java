package com.calvatro.odts.common.model.dto;

/**
 * 下单结果: the order code of the order made from the POP call.
 */
public class CreateOrderResponseDTO extends APIEventResponseDTO<Object> {
    private static final long serialVersionUID = 1L;

    public CreateOrderResponseDTO() {
    }

    public CreateOrderResponseDTO(Integer httpCode, Boolean success, String msg, Object data) {
        super(httpCode, success, msg, data);
    }
}
