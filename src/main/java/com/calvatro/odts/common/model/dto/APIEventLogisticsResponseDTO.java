/*
 * Logistics-track response to a POP event call, built on the generic APIEventResponseDTO with
 * untyped data.
 */
package com.calvatro.odts.common.model.dto;

/**
 * 物流轨迹查询结果: the delivery track of an order.
 */
public class APIEventLogisticsResponseDTO extends APIEventResponseDTO<Object> {
    private static final long serialVersionUID = 1L;

    public APIEventLogisticsResponseDTO() {
    }

    /**
     * Passes the HTTP code, success flag, message and track data unchanged to the parent.
     */
    public APIEventLogisticsResponseDTO(Integer httpCode, Boolean success, String msg, Object data) {
        super(httpCode, success, msg, data);
    }
}
