package ody.soa.odts.response;

import lombok.Data;

import java.io.Serializable;

/**
 * One third product mapping, as ThirdProductMappingPO.
 */
@Data
public class ThirdProductMappingListResponse implements Serializable {

    /** 渠道编码 */
    private String channelCode;

    /** 店铺id */
    private Long storeId;

    /** 店铺商品id */
    private Long storeMpId;

    /** 三方店铺编码 */
    private String thirdStoreCode;

    /** 三方商品编码 */
    private String thirdProductCode;

    /** sku id */
    private String skuId;

    /** 平台店铺id */
    private String platformStoreId;

    /** 三方商品名称 */
    private String thirdGoodsName;

    /** 三方商品id */
    private String thirdGoodsId;

    /** 规格 */
    private String specification;

    /** 价格 */
    private String price;
}
