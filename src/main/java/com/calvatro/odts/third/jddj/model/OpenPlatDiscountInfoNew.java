/*
 * Lombok data holder for discount values; every field is a nullable boxed number.
 */
package com.calvatro.odts.third.jddj.model;

import lombok.Data;

@Data
public class OpenPlatDiscountInfoNew {
    private Long lowMoney;

    private Long  discountMoney;

    private Double discountRate;

    private Long lowerLimitCount;
}
