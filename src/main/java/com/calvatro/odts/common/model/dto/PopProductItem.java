package com.calvatro.odts.common.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * A product of a third store the POP gateway maps to a store product.
 */
@Data
public class PopProductItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long storeId;
    private Long storeMpId;
    private String merchantSkuId;
    private String platformSkuId;
}
