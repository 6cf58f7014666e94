/*
 * Request naming a store and the third-party SKU list to match, or the whole store.
 */
package com.calvatro.odts.common.model.dto;

import java.util.List;
import lombok.Data;

/**
 * completeStore is a boxed Boolean and may arrive null, distinct from false.
 */
@Data
public class ThirdProductMatchDto {

    /**
     * 门店Id
     */
    private Long storeId;


    /**
     * 是否完全匹配此门店下所有商品
     */
    private Boolean completeStore;

    /**
     * 第三方skuId列表
     */
    private List<String> thirdSkuList;
}
