/*
 * Holds one JDDJ order from the order query, with Lombok accessors. The nested OrderInvoice and
 * OrderProduct carry the invoice and the item lines. Every money field is a boxed Long count of
 * fen, so 3990 is 39.90 yuan, and an amount the reply omits stays null. discount is a
 * List<Object>, so its entries keep no typed shape.
 */
package com.calvatro.odts.third.jddj.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 京东到家订单查询接口返回的一个订单，金额单位为分
 */
@Data
public class JddjOrderInfoDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 下单时间
     */
    private Date orderStartTime;

    /**
     * 商家编码
     */
    private String orgCode;

    private String buyerFullName;

    private String buyerFullAddress;

    private String buyerTelephone;

    private String buyerMobile;

    private String buyerCityName;

    private String buyerCountryName;

    /**
     * 支付类型
     */
    private Integer orderPayType;

    /**
     * 支付渠道
     */
    private Integer payChannel;

    /**
     * 订单商品销售价总金额
     */
    private Long orderTotalMoney;

    /**
     * 订单优惠总金额
     */
    private Long orderDiscountMoney;

    /**
     * 用户支付的运费
     */
    private Long orderFreightMoney;

    /**
     * 本地配送费
     */
    private Long localDeliveryMoney;

    /**
     * 商家支付的远距离运费
     */
    private Long merchantPaymentDistanceFreightMoney;

    /**
     * 订单应收运费
     */
    private Long orderReceivableFreight;

    /**
     * 平台积分抵扣金额
     */
    private Long platformPointsDeductionMoney;

    /**
     * 用户应付金额
     */
    private Long orderBuyerPayableMoney;

    /**
     * 包装金额
     */
    private Long packagingMoney;

    /**
     * 商家给配送员的小费
     */
    private Long tips;

    /**
     * 用户给配送员的小费
     */
    private Long userTip;

    /**
     * Lombok names the getter getIsGroupon because the field is a Boolean wrapper; an absent value
     * stays null.
     */
    private Boolean isGroupon;

    /**
     * 订单业务类型
     */
    private Integer businessType;

    /**
     * 买家备注
     */
    private String orderBuyerRemark;

    /**
     * 发票信息
     */
    private OrderInvoice orderInvoice;

    /**
     * 优惠明细
     */
    private List<Object> discount;

    /**
     * 商品明细
     */
    private List<OrderProduct> product;

    /**
     * Only the invoice title and taxpayer number are mapped from the invoice.
     */
    @Data
    public static class OrderInvoice implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * 发票抬头
         */
        private String invoiceTitle;

        /**
         * 纳税人识别号
         */
        private String invoiceDutyNo;
    }

    /**
     * One entry per ordered sku, carrying both the platform code skuId and the merchant code
     * skuIdIsv.
     */
    @Data
    public static class OrderProduct implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * 到家sku编码
         */
        private Long skuId;

        /**
         * 商家sku编码
         */
        private String skuIdIsv;

        private String skuName;

        /**
         * Boxed, so a missing count stays null; unboxing it in arithmetic throws
         * NullPointerException.
         */
        private Integer skuCount;

        /**
         * 到家价格，单位分
         */
        private Long skuJdPrice;
    }
}
