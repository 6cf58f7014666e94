/*
 * Holds one order item's slice of the order's money: the item amount plus the promotion, coupon,
 * delivery-fee, points and other deductions split onto it. The item is keyed by soItemId and
 * orderCode. It extends the project's base persistent model and implements IEntity, and it does no
 * arithmetic of its own. It only stores what callers set. Every field is a wrapper type that
 * starts as null, and no setter checks its input, so a share that was never set reads back as null
 * rather than zero. The Swagger annotations only label fields for generated API documentation.
 */
package com.calvatro.odts.order.oms.model.po;

import com.calvatro.project.base.IEntity;
import com.calvatro.project.support.base.model.BasePO;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

public class SoShareAmountPO extends BasePO implements IEntity {
    //订单分摊
    private Long soItemId;
    /**
     * orderCode and soItemId together point this row at its order item, and nothing in the class
     * keeps the two consistent with each other.
     */
    private String orderCode;
    /**
     * Amounts are BigDecimal, so compare them with compareTo. For example, new
     * BigDecimal("1.0").equals(new BigDecimal("1.00")) is false because the scales differ, while
     * compareTo returns 0.
     */
    private BigDecimal amount;//金额
    private BigDecimal amountSharePromotion;
    /**
     * The coupon share is also kept as separate seller and platform parts further down, and the
     * class does not require those parts to add up to this value.
     */
    private BigDecimal amountShareCoupon;
    private BigDecimal orderReferralAmount;
    /**
     * Points are a whole count held as Long, unlike the BigDecimal money fields around it, and
     * pmUsedMoney holds the money side separately.
     */
    private Long pmUsedPoints;
    private BigDecimal pmUsedMoney;
    private BigDecimal pmPaidByAccount;
    private BigDecimal pmGiftCardAmount;
    private BigDecimal amountShareDeliveryFee;//运费分摊
    /**
     * 商家优惠金额
     */
    @ApiModelProperty("商家优惠金额")
    private BigDecimal sellerAmountShareCoupon;

    /**
     * 平台优惠金额
     */
    @ApiModelProperty("平台优惠金额")
    private BigDecimal platformAmountShareCoupon;



    /**
     * The five extension slots are numeric. The Swagger note gives a maximum length of 18, but the
     * setters do not enforce that limit.
     */
    @ApiModelProperty(value = "扩展字段1", notes = "最大长度：18")
    private BigDecimal extField1;
    @ApiModelProperty(value = "扩展字段2", notes = "最大长度：18")
    private BigDecimal extField2;
    @ApiModelProperty(value = "扩展字段3", notes = "最大长度：18")
    private BigDecimal extField3;
    @ApiModelProperty(value = "扩展字段4", notes = "最大长度：18")
    private BigDecimal extField4;
    @ApiModelProperty(value = "扩展字段5", notes = "最大长度：18")
    private BigDecimal extField5;

    /**
     * The Swagger label calls this an insurance claim amount, even though the field name speaks of
     * a reduced goods amount. The label is what generated API docs show.
     */
    @ApiModelProperty("保险理赔金额")
    private BigDecimal platformGoodsReducedAmount;

    @ApiModelProperty("平台运费优惠金额")
    private BigDecimal platformFreightReducedAmount;

    @ApiModelProperty("平台促销优惠分摊金额")
    private BigDecimal platformPromotionDiscountAmount;

    @ApiModelProperty("商家促销优惠分摊金额")
    private BigDecimal sellerPromotionDiscountAmount;

    /**
     * A rate stored among amounts. The class fixes neither its scale nor whether it is a fraction
     * or a percentage.
     */
    @ApiModelProperty("佣金比例")
    private BigDecimal commissionRateValue;

    /**
     * The third-party privilege and freight shares are separate from the platform and seller ones,
     * and nothing here sums any of them.
     */
    @ApiModelProperty("权益抵扣分摊金额")
    private BigDecimal thirdPrivilegeShareAmount;
    @ApiModelProperty("三方运费优惠分摊金额")
    private BigDecimal thirdFreightReducedAmount;


    /**
     * Getters return the stored reference as is. BigDecimal is immutable, so handing it out cannot
     * let a caller change this object's value.
     */
    public BigDecimal getPlatformGoodsReducedAmount() {
        return platformGoodsReducedAmount;
    }

    /**
     * Like every setter here, this accepts null or a negative value without a check.
     */
    public void setPlatformGoodsReducedAmount(BigDecimal platformGoodsReducedAmount) {
        this.platformGoodsReducedAmount = platformGoodsReducedAmount;
    }

    public BigDecimal getPlatformFreightReducedAmount() {
        return platformFreightReducedAmount;
    }

    public void setPlatformFreightReducedAmount(BigDecimal platformFreightReducedAmount) {
        this.platformFreightReducedAmount = platformFreightReducedAmount;
    }

    public BigDecimal getSellerAmountShareCoupon() {
        return sellerAmountShareCoupon;
    }

    public void setSellerAmountShareCoupon(BigDecimal sellerAmountShareCoupon) {
        this.sellerAmountShareCoupon = sellerAmountShareCoupon;
    }

    public BigDecimal getPlatformAmountShareCoupon() {
        return platformAmountShareCoupon;
    }

    public void setPlatformAmountShareCoupon(BigDecimal platformAmountShareCoupon) {
        this.platformAmountShareCoupon = platformAmountShareCoupon;
    }


    /**
     * soItemId is a Long wrapper, so an unset id reads back as null, and unboxing it to long would
     * throw NullPointerException.
     */
    public void setSoItemId(Long soItemId) {
        this.soItemId = soItemId;
    }

    public Long getSoItemId() {
        return soItemId;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmountSharePromotion(BigDecimal amountSharePromotion) {
        this.amountSharePromotion = amountSharePromotion;
    }

    public BigDecimal getAmountSharePromotion() {
        return amountSharePromotion;
    }

    public void setAmountShareCoupon(BigDecimal amountShareCoupon) {
        this.amountShareCoupon = amountShareCoupon;
    }

    public BigDecimal getAmountShareCoupon() {
        return amountShareCoupon;
    }

    public void setOrderReferralAmount(BigDecimal orderReferralAmount) {
        this.orderReferralAmount = orderReferralAmount;
    }

    public BigDecimal getOrderReferralAmount() {
        return orderReferralAmount;
    }

    public void setPmUsedPoints(Long pmUsedPoints) {
        this.pmUsedPoints = pmUsedPoints;
    }

    public Long getPmUsedPoints() {
        return pmUsedPoints;
    }

    public void setPmUsedMoney(BigDecimal pmUsedMoney) {
        this.pmUsedMoney = pmUsedMoney;
    }

    public BigDecimal getPmUsedMoney() {
        return pmUsedMoney;
    }

    public void setPmPaidByAccount(BigDecimal pmPaidByAccount) {
        this.pmPaidByAccount = pmPaidByAccount;
    }

    public BigDecimal getPmPaidByAccount() {
        return pmPaidByAccount;
    }

    public BigDecimal getPmGiftCardAmount() {
        return pmGiftCardAmount;
    }

    public void setPmGiftCardAmount(BigDecimal pmGiftCardAmount) {
        this.pmGiftCardAmount = pmGiftCardAmount;
    }

    public void setAmountShareDeliveryFee(BigDecimal amountShareDeliveryFee) {
        this.amountShareDeliveryFee = amountShareDeliveryFee;
    }

    public BigDecimal getAmountShareDeliveryFee() {
        return amountShareDeliveryFee;
    }

    public BigDecimal getExtField1() {
        return extField1;
    }

    public void setExtField1(BigDecimal extField1) {
        this.extField1 = extField1;
    }

    public BigDecimal getExtField2() {
        return extField2;
    }

    public void setExtField2(BigDecimal extField2) {
        this.extField2 = extField2;
    }

    public BigDecimal getExtField3() {
        return extField3;
    }

    public void setExtField3(BigDecimal extField3) {
        this.extField3 = extField3;
    }

    public BigDecimal getExtField4() {
        return extField4;
    }

    public void setExtField4(BigDecimal extField4) {
        this.extField4 = extField4;
    }

    public BigDecimal getExtField5() {
        return extField5;
    }

    public void setExtField5(BigDecimal extField5) {
        this.extField5 = extField5;
    }

    public BigDecimal getPlatformPromotionDiscountAmount() {
        return platformPromotionDiscountAmount;
    }

    public void setPlatformPromotionDiscountAmount(BigDecimal platformPromotionDiscountAmount) {
        this.platformPromotionDiscountAmount = platformPromotionDiscountAmount;
    }

    public BigDecimal getSellerPromotionDiscountAmount() {
        return sellerPromotionDiscountAmount;
    }

    public void setSellerPromotionDiscountAmount(BigDecimal sellerPromotionDiscountAmount) {
        this.sellerPromotionDiscountAmount = sellerPromotionDiscountAmount;
    }

    public BigDecimal getCommissionRateValue() {
        return commissionRateValue;
    }

    public void setCommissionRateValue(BigDecimal commissionRateValue) {
        this.commissionRateValue = commissionRateValue;
    }

    public BigDecimal getThirdPrivilegeShareAmount() {
        return thirdPrivilegeShareAmount;
    }

    public void setThirdPrivilegeShareAmount(BigDecimal thirdPrivilegeShareAmount) {
        this.thirdPrivilegeShareAmount = thirdPrivilegeShareAmount;
    }

    /**
     * Returns null until the matching setter is called, since the field has no initializer.
     */
    public BigDecimal getThirdFreightReducedAmount() {
        return thirdFreightReducedAmount;
    }

    public void setThirdFreightReducedAmount(BigDecimal thirdFreightReducedAmount) {
        this.thirdFreightReducedAmount = thirdFreightReducedAmount;
    }
}
