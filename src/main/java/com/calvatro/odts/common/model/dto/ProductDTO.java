package com.calvatro.odts.common.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 店铺商品 of the platform, as offered for matching with third products.
 */
@Data
public class ProductDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long storeMpId;
    private Long merchantProductId;
    private Long storeId;
    private Long merchantId;
    private String code;
    private String chineseName;
    private String thirdProductCode;
}
