/*
 * Lombok data holder linking an activity, a station and a SKU, each by platform id and
 * merchant-side id, plus an error code; Lombok supplies accessors, equals, hashCode and toString.
 */
package com.calvatro.odts.third.jddj.model;

import lombok.Data;

@Data
public class OpenPlatActivityStationSkuResponseNew {
    /**
     * 活动id
     */
    private Long activityId;

    /**
     * 活动名称
     */
    private String activityName;

    /**
     * 仓号
     */
    private Long stationNo;

    /**
     * 京东到家Sku_ID
     */
    private Long skuId;

    /**
     * 商家的活动ID
     */
    private String outActivityId;

    /**
     * 商家的仓库号
     */
    private String outStationNo;

    /**
     * SKU编码
     */
    private String outSkuId;
    
    private String errorCode;

}
