package ody.soa.odts.response;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * One channel item and the platform product it maps to, as ChannelItemVO.
 */
@Data
public class OdtsItemMappingListOdyItemPageByChannelItemResponse implements Serializable {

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

    /** 渠道商品id */
    private String itemId;

    /** 渠道商品名称 */
    private String itemName;

    /** 商品编码 */
    private String productCode;

    /** 商家外部编码 */
    private String outerId;

    /** 商品名称 */
    private String productCname;

    /** 商品id */
    private Long mpId;

    /** 店铺商品id */
    private Long storeMpId;

    /** 渠道修改时间 */
    private Date modified;

    /** 最后查询时间 */
    private Date lastQueryTime;

    /** 匹配状态 */
    private Integer matchStatus;

    /** 扩展信息 */
    private String extInfo;

    /** 价格自动推送状态 */
    private Integer priceAutoPushStatus;

    /** 库存自动推送状态 */
    private Integer stockAutoPushStatus;

    /** 价格推送错误 */
    private String pricePushErrorRemark;

    /** 库存推送错误 */
    private String stockPushErrorRemark;
}
