/*
 * Holds the filters and paging of an order query as a caller sends them, with bean-validation
 * rules on the paging pair. QueryOrderReqConvert reads each field to build the downstream
 * order-list request.
 */
package com.calvatro.odts.common.model.dto.queryorders.request;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * Lombok generates the getters and setters the converter reads, plus equals, hashCode and
 * toString.
 */
@Data
public class OrderReqDTO {
    /**
     * 订单号
     */
    private String orderNumber;

    /**
     * 门店id 单个 兼容老的
     */
    private String merchantShopId;

    /**
     * 门店编码列表,多个用英文逗号隔开，可传单个
     */
    private String merchantShopIdList;

    /**
     * 订单标签
     */
    private String orderFlag;
    /**
     * Comma-separated flags, used by the converter only when orderFlags is empty and ahead of the
     * single orderFlag.
     */
    private String orderFlagList;

    /**
     * 标签列表，优先于orderFlagList和orderFlag
     */
    private String orderFlags;

    /**
     * Required and at least 1, so paging is one-based; these rules apply only where the object is
     * actually validated.
     */
    @NotNull(message = "\u9875\u7801\u4e0d\u80fd\u4e3a\u7a7a")
    @Min(value = 1L, message = "\u9875\u7801\u6700\u5c0f\u4e3a1")
    private Integer pageIndex;

    /**
     * Must lie between 1 and 100 inclusive, so a request for 500 rows fails validation rather than
     * being clamped.
     */
    @NotNull(message = "\u6bcf\u9875\u6570\u91cf\u4e0d\u80fd\u4e3a\u7a7a")
    @Min(value = 1L, message = "\u6bcf\u9875\u6570\u91cf\u6700\u5c0f\u4e3a1")
    @Max(value = 100L, message = "\u6bcf\u9875\u6570\u91cf\u6700\u5927\u4e3a100")
    private Integer pageSize;

    /**
     * 查询开始时间
     */
    private String startTime;

    /**
     * 查询结束时间
     */
    private String endTime;

    /**
     * 平台单号
     */
    private String platformOrderNumber;
    /**
     * When non-empty, this list takes precedence over the single platformOrderNumber.
     */
    private String platformOrderNumberList;


    /**
     * 收货手机
     */
    private String userMobile;

    /**
     * 收货人
     */
    private String receiver;


    private Integer orderStatus;
    /**
     * Comma-separated request-side codes, each parsed as an integer and mapped by the converter;
     * preferred over orderStatus.
     */
    private String orderStatusList;

    /**
     * 是否配送平台
     */
    private Integer isDeliveryToPlatform;

    /**
     * 审核状态
     */
    private Integer auditStatus;

    /**
     * 审核状态列表
     */
    private String auditStatusList;

    /**
     * Read only when deliveryStatus is null, and its mapped codes replace any order status list.
     */
    private String deliveryStatusList;

    /**
     * 配送状态
     */
    private Integer deliveryStatus;

    /**
     * 支付类型
     */
    private Integer payType;

    /**
     * 是否处方
     */
    private Integer isRx;

    /**
     * 用户id
     */
    private String userId;


    /**
     * B2C订单类型
     */
    private Integer orderTypeB2c;

    /**
     * Passed on as its string form, or as null when absent.
     */
    private Integer dateType;

    private Integer serviceType;

}
