/*
 * Groups item-level stock with per-SKU stock: an item id, the item's own count and a list of
 * ChannelProductSkuStockDTO entries.
 */
package com.calvatro.odts.order.oms.model.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 商家商品库存信息
 */
public class ChannelProductStockDTO implements Serializable{

	private String						itemId;

	/**
	 * Set independently of skuStockList. No code here keeps it equal to the sum of the SKU counts,
	 * so callers must keep the two consistent themselves.
	 */
	private Long						itemStockNum;

	private List<ChannelProductSkuStockDTO>	skuStockList;

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public Long getItemStockNum() {
		return itemStockNum;
	}

	public void setItemStockNum(Long itemStockNum) {
		this.itemStockNum = itemStockNum;
	}

	public List<ChannelProductSkuStockDTO> getSkuStockList() {
		return skuStockList;
	}

	public void setSkuStockList(List<ChannelProductSkuStockDTO> skuStockList) {
		this.skuStockList = skuStockList;
	}

}
