package com.calvatro.odts.common.model.dto.syncOrders;

import java.math.BigDecimal;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 子订单
 *
 */
@Data
public class OrderDetailRequest {

    /**
     * 子订单商品购买数量
     */
    @NotNull(message = "购买数量不能为空")
    private Integer count;
    /**
     * 子订单对应商品id
     */
    private String productId;
    /**
     * 子订单商品名称
     */
    @NotNull(message = "商品名称不能为空")
    private String productName;

    /**
     * 子订单商品单价(折扣后）
     */
    @NotNull(message = "购买单价不能为空")
    private BigDecimal unitPrice;


    /**
     * 子订单 商品总价(折扣后）
     */
    @NotNull(message = "购买总价不能为空")
    private BigDecimal totalPrice;


    /**
     * 子订单退款标识
     */
    private String refundTag;

    /**
     * 子订单退款时间
     */
    private String refundTime;

    /**
     * 子订单商品原始总金额（未使用任何折扣时）
     */
    private BigDecimal originalPrice;

    /**
     * 子订单第三方商品 ID
     */
    private String productOuterId;

    /**
     * 子订单结算单价
     */
    private BigDecimal settlementPrice;

    /**
     * 商品优惠总额
     */
    private BigDecimal itemDiscountTotalAmount = BigDecimal.ZERO;

    /**
     * 商家承担部分商品优惠总额
     */
    private BigDecimal itemMerchantDiscountTotalAmount= BigDecimal.ZERO;

    /**
     * 平台承担部分商品优惠总额
     */
    private BigDecimal itemPlatformDiscountTotalAmount= BigDecimal.ZERO;

}
