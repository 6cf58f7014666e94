/*
 * Links a store in a sales channel to third-party store and product codes and goods details,
 * inheriting BasePO's fields; callSuper = true makes equals and hashCode also compare those
 * inherited fields.
 */
package com.calvatro.odts.common.model.po;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ThirdProductMappingPO extends BasePO {

    //渠道code
    private String channelCode;

    //店铺ID
    private Long storeId;

    private Long storeMpId;

    //三方渠道店铺编码
    private String thirdStoreCode;

    private String thirdProductCode;

    //sku id
    private String skuId;

    //平台店铺id
    private String platformStoreId;

    private String thirdGoodsName;


    private String thirdGoodsId;


    private String specification;

    private String price;

}
