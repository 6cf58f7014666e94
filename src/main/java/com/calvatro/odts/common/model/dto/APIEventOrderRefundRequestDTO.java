/*
 * Holds one after-sale refund request for a platform order as a plain data object: order
 * identifiers, the raw order JSON, refund type, time, status, amount, and nested lists of refunded
 * items and logistics records. Lombok's @Data generates accessors, equals, hashCode and toString.
 * The constraint annotations take effect only when a Bean Validation validator is run on an
 * instance.
 */
package com.calvatro.odts.common.model.dto;

import java.math.BigDecimal;
import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class APIEventOrderRefundRequestDTO {
    /**
     * 平台订单单号
     */
    @NotBlank(message = "{NotBlank.order.platformOrderId}")
    private String platformOrderId;
    /**
     * 平台订单json
     */
    @NotBlank(message = "{NotBlank.order.platformReqJson}")
    private String platformReqJson;
    /**
     * 平台售后单号
     */
    private String platformRefundId;
    /**
     * 售后类型
     */
    @NotBlank(message = "{NotBlank.order.refund.refundType}")
    private String refundType;
    /**
     * 退款时间
     */
    @NotNull(message = "{NotNull.order.refund.refundTime}")
    private Long refundTime;
    /**
     * 审核时间
     */
    private Long auditTime;
    /**
     * 审核用户
     */
    private String auditUser;
    /**
     * 售后原因
     */
    private String reason;
    /**
     * 售后状态
     */
    private Integer refundStatus;
    /**
     * 是否申诉
     */
    @NotNull(message = "{NotNull.order.refund.isAppeal}")
    private Integer isAppeal;
    /**
     * 类型
     */
    @NotNull(message = "{NotNull.order.refund.serviceType}")
    private Integer serviceType;
    /**
     * 备注
     */
    private String remark;
    /**
     * 退款金额
     */
    private BigDecimal refundAmount;
    /**
     * 售后商品列表
     */
    private List<RefundItemBean> orderItemList;
    /**
     * 物流单信息
     */
    private List<LogisticsBean> logisticsList;
    /**
     * 图片
     */
    private List<String> pictures;
    /**
     * 物流商名称
     */
    private String companyName;
    /**
     * 场景识别id
     */
    private String sid;

    /**
     * One refunded item line. It has no constraints, so any field may be null.
     */
    @Data
    public static class RefundItemBean {
        /**
         * 平台商品Id
         */
        private String platformSkuId;
        /**
         * 平台 SPU 编码
         */
        private String platformGoodsId;
        /**
         * 商家Sku编码
         */
        private String merchantSkuId;
        /**
         * 商品名称
         */
        private String itemName;
        /**
         * 申请数量
         */
        private Integer nums;
        /**
         * 成本价格
         */
        private BigDecimal price;
        /**
         * 售价
         */
        private BigDecimal salesPrice;
        /**
         * 退货价格
         */
        private BigDecimal returnPrice;
    }

    /**
     * One logistics record for the refund, with no constraints on its fields.
     */
    @Data
    public static class LogisticsBean {
        /**
         * 物流提供方名称
         */
        private String logisticsProviderName;
        /**
         * 物流单号
         */
        private String logisticsCode;
        /**
         * 理由
         */
        private String reason;
    }
}
