package com.calvatro.odts.third.meituan.model;

/**
 * Base of the single-product promotion DTOs (second half price, gifts).
 */
public class MeituanSinglePromotionProductBaseDTO {
}
