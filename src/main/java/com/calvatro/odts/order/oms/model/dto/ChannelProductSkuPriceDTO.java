/*
 * Holds the price and group price of one SKU of a channel product, together with the ChannelSkuVO
 * it refers to. Instances are collected in ChannelProductPriceDTO's skuPriceList. There are plain
 * accessors only and no validation.
 */
package com.calvatro.odts.order.oms.model.dto;

import com.calvatro.odts.common.model.vo.ChannelSkuVO;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 渠道商品 sku 价格
 */
public class ChannelProductSkuPriceDTO implements Serializable {

    private static final long serialVersionUID = 1L;
    private String skuId;
    private BigDecimal price;
    private BigDecimal groupPrice;
    /**
     * The ChannelSkuVO is stored as given, not copied, so later changes to that object are visible
     * through this DTO.
     */
    private ChannelSkuVO channelSku;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(BigDecimal groupPrice) {
        this.groupPrice = groupPrice;
    }

    public ChannelSkuVO getChannelSku() {
        return channelSku;
    }

    public void setChannelSku(ChannelSkuVO channelSku) {
        this.channelSku = channelSku;
    }

}
