// Stand-in for the order centre (OMS) SOA type OrdonnanceCheckResponse: the members the program uses.
package ody.soa.oms.response;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The audit state of one prescription order.
 */
@Data
public class OrdonnanceCheckResponse implements Serializable {

    /** 中台订单号 */
    private String orderCode;

    /** 三方订单号 */
    private String thirdOrderCode;

    /** 公司id */
    private Long companyId;

    /** 商家id */
    private Long merchantId;

    /** 店铺id */
    private Long storeId;

    /** 订单标识 */
    private List<String> orderFlagArr;

    /** 客服审核状态 */
    private Integer customerServiceCheck;

    /** 客服id */
    private Long customerServiceId;

    /** 客服 */
    private String customerService;

    /** 客服审核时间 */
    private Date customerServiceCheckTime;

    /** 客服驳回类型 */
    private String customerServiceCheckTitle;

    /** 客服驳回原因 */
    private String customerServiceReason;

    /** 药师审核状态 */
    private Integer auditStatus;

    /** 药师id */
    private Long pharmacistId;

    /** 药师 */
    private String pharmacist;

    /** 药师审核时间 */
    private Date pharmacistCheckTime;

    /** 药师驳回类型 */
    private String pharmacistCheckTitle;

    /** 药师驳回原因 */
    private String pharmacistReason;

    /** 处方编号 */
    private String prescriptionNumber;

    /** 药品配送 */
    private String drugDelivery;

    /** 药品配送链接 */
    private String drugDeliveryURL;
}
