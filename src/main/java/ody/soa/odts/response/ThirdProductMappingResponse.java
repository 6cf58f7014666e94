package ody.soa.odts.response;

import lombok.Data;

import java.io.Serializable;

/**
 * One third product mapping of a store product.
 */
@Data
public class ThirdProductMappingResponse implements Serializable {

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
}
