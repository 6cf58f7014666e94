package com.calvatro.odts.common.model.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * New products of a merchant shop sent to the POP gateway.
 */
@Data
public class ThirdMpSyncProductAddDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String merchantShopId;
    private List<SkuInfo> skuInfoList;

    /** A product to add: the data of a product update. */
    public static class SkuInfo extends ThirdMpSyncProductUpdateDTO {
        private static final long serialVersionUID = 1L;
    }

    /** A category of the product. */
    public static class Category extends ThirdMpSyncProductUpdateDTO.Category {
        private static final long serialVersionUID = 1L;
    }
}
