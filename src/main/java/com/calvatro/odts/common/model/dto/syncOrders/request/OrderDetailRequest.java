/*
 * Carries one line item of an order-sync request as a Lombok data bean with generated accessors,
 * equals, hashCode and toString. Bean Validation rejects a null count, product name, unit price or
 * total price, but only when the caller validates the object. The three discount totals start at
 * zero, so they are not null when the sender omits them.
 */
package com.calvatro.odts.common.model.dto.syncOrders.request;

import java.math.BigDecimal;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class OrderDetailRequest {
    /**
     * A BigDecimal, so fractional quantities are accepted; the NotNull check tests presence only,
     * not sign or size.
     */
    @NotNull(message = "购买数量不能为空")
    private BigDecimal count;
    /**
     * 商品编码
     */
    private String productId;
    /**
     * 外部产品id
     */
    private String outTradeCode;
    /**
     * 产品名称
     */
    @NotNull(message = "商品名称不能为空")
    private String productName;
    /**
     * 购买单价
     */
    @NotNull(message = "购买单价不能为空")
    private BigDecimal unitPrice;

    /**
     * 销售价
     */
    private BigDecimal purchaseAmount;
    /**
     * 折扣价
     */
    private BigDecimal discountAmount;
    /**
     * 购买总价
     */
    @NotNull(message = "购买总价不能为空")
    private BigDecimal totalPrice;
    /**
     * 是否退货
     */
    private String refundTag;
    /**
     * 退货时间
     */
    private String refundTime;
    /**
     * 产品原价格
     */
    private BigDecimal originalPrice;
    /**
     * 商家SKUCode
     */
    private String productOuterId;

    private String productOuterGoodsId;
    /**
     * 外部商品成交价
     */
    private BigDecimal settlementPrice;
    /**
     * 本商品优惠总金额
     */
    private BigDecimal itemDiscountTotalAmount = BigDecimal.ZERO;
    /**
     * 本商品商家使用优惠总金额
     */
    private BigDecimal itemMerchantDiscountTotalAmount = BigDecimal.ZERO;
    /**
     * 本商品平台优惠总金额
     */
    private BigDecimal itemPlatformDiscountTotalAmount = BigDecimal.ZERO;


    /**
     * A boxed Integer, so it stays null when not supplied.
     */
    private Integer LineNumber;


}
