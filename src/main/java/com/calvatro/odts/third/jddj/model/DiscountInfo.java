/*
 * Holds one discount tier as two nullable amounts: a threshold and the discount given. Two
 * instances are equal when both amounts match.
 */
package com.calvatro.odts.third.jddj.model;

import java.util.Objects;

/**
 * 优惠信息
 */
public class DiscountInfo {
    /**
     * 门槛金额 分为单位
     */
    private Long lowMoney;
    /**
     * 优惠金额 商品现价优惠加上面对用户满减优惠的总和，分为单位
     */
    private Long discountMoney;

    public Long getLowMoney() {
        return lowMoney;
    }

    public void setLowMoney(Long lowMoney) {
        this.lowMoney = lowMoney;
    }

    public Long getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(Long discountMoney) {
        this.discountMoney = discountMoney;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DiscountInfo that = (DiscountInfo) o;
        // Objects.equals counts two nulls as equal, so two instances with both amounts unset are
        // equal.
        return Objects.equals(lowMoney, that.lowMoney) &&
               Objects.equals(discountMoney, that.discountMoney);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal instances give equal hash
        // codes in hash-based collections.
        return Objects.hash(lowMoney, discountMoney);
    }
}
