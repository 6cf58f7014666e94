/*
 * Carries the price data of one channel product: an item-level price, a market price and a group
 * price, plus a list of per-SKU prices held as ChannelProductSkuPriceDTO objects. It is a
 * Serializable holder with no computation. The SKU list is stored and returned by reference, so
 * changes a caller makes to that list show through the getter.
 */
package com.calvatro.odts.order.oms.model.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 渠道商品价格
 */
public class ChannelProductPriceDTO implements Serializable {

    private static final long serialVersionUID = 1L;
    private String itemId;
    /**
     * Prices are BigDecimal, so exact decimal amounts pass through without binary rounding. No
     * scale is imposed here.
     */
    private BigDecimal itemPrice;
    private BigDecimal marketPrice;
    private BigDecimal itemGroupPrice;
    /**
     * Null unless set, so code that iterates it must handle a missing list as well as an empty
     * one.
     */
    private List<ChannelProductSkuPriceDTO> skuPriceList;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public BigDecimal getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(BigDecimal itemPrice) {
        this.itemPrice = itemPrice;
    }

    public BigDecimal getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(BigDecimal marketPrice) {
        this.marketPrice = marketPrice;
    }

    public BigDecimal getItemGroupPrice() {
        return itemGroupPrice;
    }

    public void setItemGroupPrice(BigDecimal itemGroupPrice) {
        this.itemGroupPrice = itemGroupPrice;
    }

    public List<ChannelProductSkuPriceDTO> getSkuPriceList() {
        return skuPriceList;
    }

    public void setSkuPriceList(List<ChannelProductSkuPriceDTO> skuPriceList) {
        this.skuPriceList = skuPriceList;
    }

}
