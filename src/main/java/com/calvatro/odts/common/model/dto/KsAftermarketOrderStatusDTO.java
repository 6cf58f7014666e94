package com.calvatro.odts.common.model.dto;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 快手售后单状态推送: the refund of an order with its status, amount and returned products.
 */
@Data
public class KsAftermarketOrderStatusDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderId;
    private String refundId;
    private Integer refundStatus;
    private BigDecimal refundAmount;
    private String createTime;
    private List<KsProductDTO> merchantShopSkuIds;
}
