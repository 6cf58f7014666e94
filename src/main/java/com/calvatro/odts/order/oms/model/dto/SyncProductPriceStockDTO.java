/*
 * Pairs two lists whose element types the caller chooses, one of channel products and one of
 * statuses, so they travel together. The class only holds the list references, and each list is
 * null until set.
 */
package com.calvatro.odts.order.oms.model.dto;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 *     同步商品价格信息（信息+渠道、信息+状态）组合类
 * </p>
 */
public class SyncProductPriceStockDTO<T, U> implements Serializable {
    private List<T> channelProductList;
    private List<U> statusList;

    public List<T> getChannelProductList() {
        return channelProductList;
    }

    public void setChannelProductList(List<T> channelProductList) {
        this.channelProductList = channelProductList;
    }

    public List<U> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<U> statusList) {
        this.statusList = statusList;
    }
}
