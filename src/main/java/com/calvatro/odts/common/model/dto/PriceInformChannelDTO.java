/*
 * Message body that tells a channel about a price change to one store product in a store.
 */
package com.calvatro.odts.common.model.dto;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * 价格变更通知渠道（priceSyncOdtsProMq 消息体）：itemId 是店铺商品id（storeMpId）
 */
@Data
public class PriceInformChannelDTO implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long companyId;
    private String channelCode;
    private Long storeId;
    private Long itemId;
    /**
     * New sale price including tax; BigDecimal keeps decimal amounts exact.
     */
    private BigDecimal salePriceWithTax;
}
