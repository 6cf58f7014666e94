/*
 * Message body that tells a channel about a stock change to one store product; it carries ids only
 * and no stock figure.
 */
package com.calvatro.odts.common.model.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 库存变更通知渠道（stockInfChannelProMq 消息体）：itemId 是店铺商品id（storeMpId）
 */
@Data
public class StockInformChannelDTO implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long companyId;
    private String channelCode;
    private Long merchantId;
    private Long storeId;
    private Long itemId;
    /**
     * Id of the store stock row, carried beside the product id.
     */
    private Long storeStockId;
}
