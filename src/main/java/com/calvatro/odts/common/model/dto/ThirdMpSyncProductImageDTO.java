package com.calvatro.odts.common.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * A picture of a product to sync.
 */
@Data
public class ThirdMpSyncProductImageDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String pictureUrl;
}
