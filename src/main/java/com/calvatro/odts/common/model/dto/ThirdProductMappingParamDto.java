/*
 * Carries one mapping between a store's product and a third-party channel product, with channel,
 * store, SKU, match-state and updater fields. Lombok generates the accessors, equals, hashCode and
 * toString. The Long ids go to JSON as strings through ToStringSerializer, so values above 2^53
 * reach JavaScript clients without rounding.
 */
package com.calvatro.odts.common.model.dto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import lombok.Data;

/**
 * The Long field state has no ToStringSerializer, so it is written as a JSON number, unlike the id
 * fields.
 */
@Data
public class ThirdProductMappingParamDto {

    //id
    @JsonSerialize(using = ToStringSerializer.class)
    private Long id;
    //门店id
    @JsonSerialize(using = ToStringSerializer.class)
    private Long storeId;
    //渠道编码
    private String channelCode;
    //渠道名称
    private String channelName;
    //门店名称
    private String storeName;
    //门店商品id
    @JsonSerialize(using = ToStringSerializer.class)
    private Long storeProductId;
    //三方商品id
    @JsonSerialize(using = ToStringSerializer.class)
    private Long thirdProductId;
    //渠道商品规格码
    private String thirdProductSkuId;
    //渠道商品名称
    private String thirdProductName;
    // 渠道商品规格
    private String thirdProductSpec;
    //三方商家编码
    private String thirdStoreCode;
    //中台skuID
    private String skuId;
    //匹配状态
    private Long state;
    //更新人
    private String updateUsername;
}
