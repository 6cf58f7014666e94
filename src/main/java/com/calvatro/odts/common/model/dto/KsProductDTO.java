/*
 * Pairs a merchant SKU code with a quantity held as BigDecimal, so fractional amounts such as 1.5
 * are kept exactly.
 */
package com.calvatro.odts.common.model.dto;

import java.math.BigDecimal;

public class KsProductDTO {

    private String merchantSkuId;   //商家商品编码
    private BigDecimal nums;          //商家商品数量

    public String getMerchantSkuId() {
        return merchantSkuId;
    }

    public void setMerchantSkuId(String merchantSkuId) {
        this.merchantSkuId = merchantSkuId;
    }

    public BigDecimal getNums() {
        return nums;
    }

    public void setNums(BigDecimal nums) {
        this.nums = nums;
    }
}
