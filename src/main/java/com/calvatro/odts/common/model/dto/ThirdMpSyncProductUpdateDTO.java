/*
 * Holds one product's data for a sync to the POP gateway: the inherited sync fields plus name,
 * codes, stock, price, images and categories. Lombok generates accessors, and equals and hashCode
 * include the superclass fields. ThirdMpSyncProductAddDTO.SkuInfo extends it, so added products
 * carry the same fields.
 */
package com.calvatro.odts.common.model.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * A product already on the POP gateway whose data is sent again.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ThirdMpSyncProductUpdateDTO extends ThirdMpSyncBaseDTO {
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
    /**
     * Each nested Category pairs a code with a name.
     */
    private List<Category> categoryList;

    /** A category of the product. */
    @Data
    public static class Category implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        private String categoryCode;
        private String categoryName;
    }
}
