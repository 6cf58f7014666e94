// Stand-in for the merchant centre SOA type StoreQueryStoreBasicInfoPageResponse: the members the program uses.
package ody.soa.merchant.response;

import lombok.Data;

import java.io.Serializable;

/**
 * The basic information of one store.
 */
@Data
public class StoreQueryStoreBasicInfoPageResponse implements Serializable {

    /** 店铺id */
    private Long storeId;

    /** 店铺名称 */
    private String storeName;

    /** 三方店铺编码 */
    private String thirdStoreCode;

    /** 渠道名称 */
    private String channelName;

    /** 详细地址 */
    private String detailAddress;

    /** 区域名称 */
    private String regionName;
}
