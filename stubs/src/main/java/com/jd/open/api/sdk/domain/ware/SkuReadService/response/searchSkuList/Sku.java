// Stand-in for the JD open platform SDK (com.jd.open.api.sdk): a SKU of a ware.
package com.jd.open.api.sdk.domain.ware.SkuReadService.response.searchSkuList;

import java.util.Date;

import lombok.Data;

@Data
public class Sku {

    private Long skuId;

    private Long wareId;

    private String skuName;

    /**
     * The merchant's own code of the SKU.
     */
    private String outerId;

    private Date modified;

    /**
     * The sale attributes of the SKU (e.g. colour and size), as the platform gives them.
     */
    private Object multiCateProps;
}
