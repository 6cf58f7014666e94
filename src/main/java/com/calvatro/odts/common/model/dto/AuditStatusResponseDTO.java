/*
 * Audit-status push response to a POP event call; it carries no data.
 */
package com.calvatro.odts.common.model.dto;

/**
 * 订单审核状态推送结果.
 */
public class AuditStatusResponseDTO extends APIEventResponseDTO<Object> {
    private static final long serialVersionUID = 1L;

    public AuditStatusResponseDTO() {
    }

    /**
     * Calls the parent constructor that takes no data argument.
     */
    public AuditStatusResponseDTO(Integer httpCode, Boolean success, String msg) {
        super(httpCode, success, msg);
    }
}
