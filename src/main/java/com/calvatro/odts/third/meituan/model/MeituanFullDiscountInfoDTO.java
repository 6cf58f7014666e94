package com.calvatro.odts.third.meituan.model;

/**
 * 满减满折活动商品信息 of a full-discount activity.
 */
public class MeituanFullDiscountInfoDTO {
}
