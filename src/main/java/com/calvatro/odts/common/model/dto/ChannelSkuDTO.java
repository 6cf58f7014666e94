package com.calvatro.odts.common.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * A sku of a channel item and the product it is matched to.
 */
@Data
public class ChannelSkuDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long mpId;
    private Long storeMpId;
    private String productCode;
    private String productCname;
}
