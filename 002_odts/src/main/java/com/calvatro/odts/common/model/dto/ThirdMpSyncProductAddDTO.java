package com.calvatro.odts.common.model.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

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

    /** A product to add. */
    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class SkuInfo extends ThirdMpSyncBaseDTO {
        private static final long serialVersionUID = 1L;
        private Integer isSyncProduct;
        private String merchantSkuName;
        private String barCode;
        private String approvalNumber;
        private String specification;
        private String stock;
        private String price;
        private String isSoldOut;
        private String backstageCategoryId;
        private Integer typeOfProduct;
        private String refId;
        private List<String> skuImageList;
        private List<Category> categoryList;
    }

    /** A category of the product. */
    @Data
    public static class Category implements Serializable {
        private static final long serialVersionUID = 1L;
        private String categoryCode;
        private String categoryName;
    }
}
