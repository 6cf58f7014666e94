package com.calvatro.odts.third.meituan.model;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * One line of the detail of a Meituan order push; the price is the unit price in yuan.
 */
@Getter
@Setter
public class MeituanOrderItemDTO {

    private String app_food_code;

    private String food_name;

    private String sku_id;

    private Integer quantity;

    private BigDecimal price;

    private String unit;
}
