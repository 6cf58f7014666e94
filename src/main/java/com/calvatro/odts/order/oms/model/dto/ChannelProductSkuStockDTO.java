/*
 * Holds the stock of one SKU: its id as a string, the channel SKU view and a quantity, all set and
 * read through plain accessors.
 */
package com.calvatro.odts.order.oms.model.dto;

import com.calvatro.odts.common.model.vo.ChannelSkuVO;

import java.io.Serializable;

/**
 * 商家商品sku库存信息
 */
public class ChannelProductSkuStockDTO implements Serializable {

	private String				skuId;

	private ChannelSkuVO		channelSku;

	/**
	 * A boxed Long, so it is null until set. Unboxing a null into a long throws
	 * NullPointerException, so callers should check it first.
	 */
	private Long				stockNum;

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public ChannelSkuVO getChannelSku() {
		return channelSku;
	}

	public void setChannelSku(ChannelSkuVO channelSku) {
		this.channelSku = channelSku;
	}

	public Long getStockNum() {
		return stockNum;
	}

	public void setStockNum(Long stockNum) {
		this.stockNum = stockNum;
	}

}
