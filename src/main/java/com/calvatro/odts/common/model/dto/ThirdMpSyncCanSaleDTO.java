package com.calvatro.odts.common.model.dto;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A third product sync row read for a cansale push; canSale 1 puts the sku on sale, else off.
 */
public class ThirdMpSyncCanSaleDTO extends ThirdMpSyncBaseDTO {
    private static final long serialVersionUID = 1L;

    @JSONField(serialize = false)
    private Integer canSale;

    public Integer getCanSale() {
        return canSale;
    }

    public void setCanSale(Integer canSale) {
        this.canSale = canSale;
    }
}
