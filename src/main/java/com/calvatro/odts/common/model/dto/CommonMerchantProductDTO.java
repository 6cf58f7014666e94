package com.calvatro.odts.common.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 商品 of a merchant or store (merchant_product), as read for combined products: a combined
 * product, or one of its sub-products with the number of it the combination holds.
 */
@Data
public class CommonMerchantProductDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    /** the combined product a sub-product belongs to */
    private Long parentId;
    private String code;
    /** 子商品配比数量 */
    private Integer subNum;
}
