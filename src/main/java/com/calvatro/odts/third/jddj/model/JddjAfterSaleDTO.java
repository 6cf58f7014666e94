/*
 * Carries one JDDJ after-sale bill with its item lines; Lombok @Data supplies getters, setters,
 * equals, hashCode and toString.
 */
package com.calvatro.odts.third.jddj.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 京东到家售后单详情，金额单位为分
 */
@Data
public class JddjAfterSaleDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 到家订单号
     */
    private String orderId;

    /**
     * 申请售后的处理方式：10 退款，40 退货退款
     */
    private Integer applyDeal;

    /**
     * 售后原因码
     */
    private Integer questionTypeCid;

    /**
     * 问题描述
     */
    private String questionDesc;

    /**
     * One AfsDetail per sku in the bill; an afsMoney of 1250 there means 12.50 yuan.
     */
    private List<AfsDetail> afsDetailList;

    @Data
    public static class AfsDetail implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * 商家sku编码
         */
        private String skuIdIsv;

        private String wareName;

        /**
         * Boxed, so an absent count stays null rather than 0.
         */
        private Integer skuCount;

        /**
         * 售后金额，单位分
         */
        private Long afsMoney;
    }
}
