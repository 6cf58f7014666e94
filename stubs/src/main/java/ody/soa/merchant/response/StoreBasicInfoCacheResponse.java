// Stand-in for the merchant centre SOA type StoreBasicInfoCacheResponse: the members the program uses.
package ody.soa.merchant.response;

import lombok.Data;

import java.io.Serializable;

/**
 * One store with its merchant and channel.
 */
@Data
public class StoreBasicInfoCacheResponse implements Serializable {

    /** 店铺id */
    private Long storeId;

    /** 店铺名称 */
    private String storeName;

    /** 商家id */
    private Long merchantId;

    /** 商家编码 */
    private String merchantCode;

    /** 商家名称 */
    private String merchantName;

    /** 渠道编码 */
    private String channelCode;

    /** 三方店铺编码 */
    private String thirdStoreCode;
}
