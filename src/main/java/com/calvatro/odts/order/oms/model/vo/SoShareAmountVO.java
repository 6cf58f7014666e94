/*
 * Carries one order line's share of an order's money, keyed by the so_item row id and the order
 * code. The share is the cash amount plus the promotion, coupon, referral-code, points,
 * commission-deduction and delivery-fee portions apportioned to that line. It extends BaseVO and
 * adds only plain accessors. It computes and checks nothing, so whoever fills it decides how the
 * shares add up.
 */
package com.calvatro.odts.order.oms.model.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

/**
 * @description: 订单分摊信息表VO
 */
@ApiModel("订单分摊信息表VO")
public class SoShareAmountVO extends BaseVO {
    /**
     * so_item表id
     */
    @ApiModelProperty(value = "so_item表id")
    private Long soItemId;
    /**
     * 订单编号
     */
    @ApiModelProperty(value = "订单编号")
    private String orderCode;
    /**
     * 分摊的现金金额
     */
    @ApiModelProperty(value = "分摊的现金金额")
    private BigDecimal amount;
    /**
     * 分摊的促销优惠金额
     */
    @ApiModelProperty(value = "分摊的促销优惠金额")
    private BigDecimal amountSharePromotion;
    /**
     * 分摊的优惠券优惠金额
     */
    @ApiModelProperty(value = "分摊的优惠券优惠金额 ")
    private BigDecimal amountShareCoupon;
    /**
     * 分摊的优惠码优惠金额
     */
    @ApiModelProperty(value = "分摊的优惠码优惠金额")
    private BigDecimal orderReferralAmount;
    /**
     * 分摊的消耗积分数
     */
    @ApiModelProperty(value = "分摊的消耗积分数")
    private Long pmUsedPoints;
    /**
     * 分摊的消耗积分抵扣金额
     */
    @ApiModelProperty(value = "分摊的消耗积分抵扣金额")
    private BigDecimal pmUsedMoney;
    /**
     * 分摊的佣金抵扣金额
     */
    @ApiModelProperty(value = "分摊的佣金抵扣金额")
    private BigDecimal pmPaidByAccount;
    /**
     * 分摊的运费
     */
    @ApiModelProperty(value = "分摊的运费")
    private BigDecimal amountShareDeliveryFee;


    /**
     * Links the share to one so_item row; this and every setter below store the value as given,
     * null included, with no range or scale check.
     */
    public void setSoItemId(Long soItemId) {
        this.soItemId = soItemId;
    }

    public Long getSoItemId() {
        return this.soItemId;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderCode() {
        return this.orderCode;
    }

    /**
     * Cash part of the share; BigDecimal keeps the scale it was given, so 1.0 and 1.00 are not
     * equals() although compareTo() returns 0.
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getAmount() {
        return this.amount;
    }

    public void setAmountSharePromotion(BigDecimal amountSharePromotion) {
        this.amountSharePromotion = amountSharePromotion;
    }

    public BigDecimal getAmountSharePromotion() {
        return this.amountSharePromotion;
    }

    public void setAmountShareCoupon(BigDecimal amountShareCoupon) {
        this.amountShareCoupon = amountShareCoupon;
    }

    public BigDecimal getAmountShareCoupon() {
        return this.amountShareCoupon;
    }

    public void setOrderReferralAmount(BigDecimal orderReferralAmount) {
        this.orderReferralAmount = orderReferralAmount;
    }

    public BigDecimal getOrderReferralAmount() {
        return this.orderReferralAmount;
    }

    /**
     * Points are a whole count held as a Long, while their money value is held separately in
     * pmUsedMoney; nothing here keeps the two consistent.
     */
    public void setPmUsedPoints(Long pmUsedPoints) {
        this.pmUsedPoints = pmUsedPoints;
    }

    public Long getPmUsedPoints() {
        return this.pmUsedPoints;
    }

    public void setPmUsedMoney(BigDecimal pmUsedMoney) {
        this.pmUsedMoney = pmUsedMoney;
    }

    public BigDecimal getPmUsedMoney() {
        return this.pmUsedMoney;
    }

    public void setPmPaidByAccount(BigDecimal pmPaidByAccount) {
        this.pmPaidByAccount = pmPaidByAccount;
    }

    public BigDecimal getPmPaidByAccount() {
        return this.pmPaidByAccount;
    }

    /**
     * Delivery-fee portion for this line, kept apart from the discount fields.
     */
    public void setAmountShareDeliveryFee(BigDecimal amountShareDeliveryFee) {
        this.amountShareDeliveryFee = amountShareDeliveryFee;
    }

    public BigDecimal getAmountShareDeliveryFee() {
        return this.amountShareDeliveryFee;
    }

}
