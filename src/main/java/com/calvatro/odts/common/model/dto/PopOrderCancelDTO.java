/*
 * Holds a request to cancel one platform order; Bean Validation rejects it when the order id or
 * reason is blank, while the raw request JSON is optional.
 */
package com.calvatro.odts.common.model.dto;

import javax.validation.constraints.NotBlank;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
public class PopOrderCancelDTO {
    /**
     * 订单号
     */
    @NotBlank(message = "{NotBlank.order.platformOrderId}")
    String platformOrderId;
    /**
     * 请求报文
     */
    String platformReqJson;
    /**
     * 取消理由
     */
    @NotBlank(message = "{NotBlank.order.cancel.reason}")
    String reason;
}
