/*
 * Carries the paging and shop parameters of a product item list query; Lombok @Data generates the
 * accessors, equals, hashCode and toString.
 */
package com.calvatro.odts.common.model.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * The required=true flags only document the fields for Swagger, and nothing in this class checks
 * them, so any field can still arrive null.
 */
@Data
public class PopQueryProductItemListResquest {
    /**
     * @Fields platformShopId : 平台店铺id
     */
    @ApiModelProperty(value="平台店铺id",required=true,dataType="String")
    private String platformShopId;

    /**
     * @Fields merchantShopId : 商家店铺id
     */
    @ApiModelProperty(value="商家店铺id",required=true,dataType="String")
    private String  merchantShopId;
    /**
     * @Fields pageIndex : 当前页
     */
    @ApiModelProperty(value="当前页",required=true,dataType="Integer")
    private Integer pageIndex;

    /**
     * @Fields pageSize : 分页大小
     */
    @ApiModelProperty(value="分页大小",required=true,dataType="Integer")
    private Integer pageSize;

    /**
     * @Fields isSoldOut : 商品上下架状态
     */
    @ApiModelProperty(value="商品上下架状态",required=true,dataType="String")
    private String isSoldOut;
}
