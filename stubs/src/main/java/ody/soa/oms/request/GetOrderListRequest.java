// Stand-in for the order centre (OMS) SOA type GetOrderListRequest: the members the program uses.
package ody.soa.oms.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.oms.OrderQueryService;
import ody.soa.oms.response.GetOrderListResponse;

/**
 * 分页查询订单. The list filters are comma separated.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class GetOrderListRequest extends SoaSdkRequest<OrderQueryService, GetOrderListResponse> {

    /** 页码, from 1 */
    private Integer pageIndex;

    /** 每页条数 */
    private Integer pageSize;

    /** 下单开始时间 yyyy-MM-dd HH:mm:ss */
    private String startTime;

    /** 下单结束时间 yyyy-MM-dd HH:mm:ss */
    private String endTime;

    /** 时间类型 */
    private String dateType;

    /** 用户id */
    private String userId;

    /** 订单号 */
    private String orderNumber;

    /** 收货人 */
    private String receiver;

    /** 收货手机 */
    private String receiverMobile;

    /** 是否处方 */
    private Integer isRx;

    /** 订单标识 */
    private String orderFlag;

    /** 订单标识 */
    private String orderFlagList;

    /** 店铺id */
    private String storeIdList;

    /** 三方订单号 */
    private String platformOrderNumberList;

    /** 订单状态 */
    private String orderStatusList;

    /** 审核状态 */
    private String auditStatusList;

    /** 支付方式 */
    private String payType;

    /** B2C订单类型 */
    private String orderTypeB2c;

    /** 服务类型 */
    private String serviceType;

    /** 是否平台配送 */
    private String isDeliveryToPlatform;

    /** 是否配送 */
    private String isDelivery;

    /** 配送方式 */
    private String deliveryTypesList;

    public GetOrderListRequest() {
        super(OrderQueryService.class, "getOrderList");
    }
}
