package com.calvatro.odts.common.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * A third backend category and a product category it is linked to; code and name of the product
 * category come from the product centre.
 */
@Data
public class ThirdCategoryMappingRelationDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    /** third_backend_category_mapping.id */
    private Long id;
    private Long thirdCategoryId;
    private String thirdCategoryCode;
    private String thirdCategoryName;
    private String categoryId;
    private String categoryCode;
    private String categoryName;
}
