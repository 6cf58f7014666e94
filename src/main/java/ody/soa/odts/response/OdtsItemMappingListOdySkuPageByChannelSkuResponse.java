package ody.soa.odts.response;

import lombok.Data;

import java.io.Serializable;

/**
 * One channel SKU and the platform product it maps to, as ChannelSkuVO.
 */
@Data
public class OdtsItemMappingListOdySkuPageByChannelSkuResponse implements Serializable {

    /** id */
    private Long id;

    /** 中台商家id */
    private Long merchantId;

    /** 中台店铺id */
    private Long storeId;

    /** 渠道编码 */
    private String channelCode;

    /** 授权编码 */
    private String authCode;

    /** 渠道商品记录id */
    private Long channelItemId;

    /** 渠道商品id */
    private String itemId;

    /** 渠道sku id */
    private String skuId;

    /** 商品编码 */
    private String productCode;

    /** 商家外部编码 */
    private String outerId;

    /** 店铺商品id */
    private Long storeMpId;

    /** 扩展信息 */
    private String extInfo;
}
