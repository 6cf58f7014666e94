/*
 * Pairs one channel item record with the list of its channel SKU records so both travel as one
 * serializable object. Both references are kept exactly as given, with no copying.
 */
package com.calvatro.odts.order.oms.model.dto;

import com.calvatro.odts.common.model.po.ChannelItemPO;
import com.calvatro.odts.common.model.po.ChannelSkuPO;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Title: ChannelProductDTO</p>
 * 渠道商品信息
 */
public class ChannelProductDTO implements Serializable {

    private ChannelItemPO item;
    /**
     * Null until set. The setter keeps the caller's list, so later changes to that list show
     * through here.
     */
    private List<ChannelSkuPO> skuList;

    public ChannelItemPO getItem() {
        return item;
    }

    public void setItem(ChannelItemPO item) {
        this.item = item;
    }

    public List<ChannelSkuPO> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<ChannelSkuPO> skuList) {
        this.skuList = skuList;
    }
}
