// Stand-in for the order centre (OMS) SOA type GetNoPushOrderResponse: the members the program uses.
package ody.soa.oms.response;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * An epidemic-drug order not yet pushed to the drug authority; total is the count of all such orders.
 */
@Data
public class GetNoPushOrderResponse implements Serializable {

    /** 总数 */
    private Integer total;

    /** 订单号 */
    private String orderCode;

    /** 下单时间 */
    private Date orderCreateTime;

    /** 店铺id */
    private Long storeId;

    /** 店铺名称 */
    private String storeName;

    /** 商家id */
    private Long merchantId;

    /** 推送地区, "42" or "11" */
    private String pushArea;

    /** 购药人姓名 */
    private String drugBuyerName;

    /** 购药人电话 */
    private String drugBuyerPhone;

    /** 购药人证件号 */
    private String drugBuyerCardid;

    /** 用药人姓名 */
    private String drugUserName;

    /** 用药人电话 */
    private String drugUserPhone;

    /** 用药人证件号 */
    private String drugUserCardId;

    /** 用药人省 */
    private String drugUserProvince;

    /** 用药人市 */
    private String drugUserCity;

    /** 用药人区 */
    private String drugUserArea;

    /** 用药人街道 */
    private String drugUserTown;

    /** 用药人地址 */
    private String drugUserAddress;

    /** 是否本人使用 */
    private Integer isSelfUse;

    /** 体温 */
    private String temperature;

    /** 异常症状 */
    private String abnormalSymptoms;

    /** 是否离京 */
    private Integer leaveBeijingTrave;

    /** 药品 */
    private List<DrugInfoDTO> orderItemList;
}
