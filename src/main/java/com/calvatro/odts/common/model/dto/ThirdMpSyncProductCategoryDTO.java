package com.calvatro.odts.common.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * A category of a product to sync.
 */
@Data
public class ThirdMpSyncProductCategoryDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String categoryCode;
    private String categoryName;
}
