package com.calvatro.odts.common.model.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 三方商品临时映射 (temp_product_mapping): one row of the product move template or of a pulled
 * third store's products, waiting to become a third product mapping.
 */
@Data
public class TempProductMappingDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    /** 标品ID */
    private String code;
    private String storeCode;
    private Long storeId;
    private String price;
    private String thirdProductId;
    private String thirdStoreId;
    private Integer type;
    private String jdProductId;
    private String jdStoreId;
    private Date createTime;
}
