/*
 * Groups a list of merchant product entries with one channel code, store id, online flag and area
 * code that apply to the whole list. Every field is nullable and unchecked. The list is stored and
 * returned by reference, so changes a caller makes to it after setMerchantProductList are visible
 * through this object.
 */
package com.calvatro.odts.common.model.dto;

import java.io.Serializable;
import java.util.List;

public class MerchantProductPriceChannelInputVO implements Serializable {
    /**
     * 商品列表
     */
    private List<MerchantProductPirceChannelInputDataVO> merchantProductList;
    /**
     * 渠道code
     */
    private Long channelCode;
    /**
     * 门店id
     */
    private Long storeId;
    /**
     * 是否上线
     */
    private Integer isOnLine;
    /**
     * 区域code
     */
    private String areaCode;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public Integer getIsOnLine() {
        return isOnLine;
    }

    public void setIsOnLine(Integer isOnLine) {
        this.isOnLine = isOnLine;
    }

    public List<MerchantProductPirceChannelInputDataVO> getMerchantProductList() {
        return merchantProductList;
    }

    public void setMerchantProductList(List<MerchantProductPirceChannelInputDataVO> merchantProductList) {
        this.merchantProductList = merchantProductList;
    }

    public Long getChannelCode() {
        return channelCode;
    }

    /**
     * A Long here, so a String channel code such as the one in JztTempProductDTO must be parsed
     * before it is set.
     */
    public void setChannelCode(Long channelCode) {
        this.channelCode = channelCode;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }
}
