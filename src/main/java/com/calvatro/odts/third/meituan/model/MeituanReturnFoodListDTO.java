/*
 * One product line of a partial-refund push from Meituan, covering food code, name, sku, spec,
 * price, count, box count and price, original price and refund amount. Lombok generates the
 * getters and setters, and Swagger annotations document each field.
 */
package com.calvatro.odts.third.meituan.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;

@Getter
@Setter
@ApiModel(value = "APP方URL 推送部分退款信息(商品列表实体)（必接）（美团）")
public class MeituanReturnFoodListDTO {

    @ApiModelProperty("APP方菜品id，最大长度128，不同门店可以重复，同一门店内不能重复")
    private String app_food_code;

    @ApiModelProperty("退款菜品名称")
    private String food_name;

    @ApiModelProperty("sku码")
    private String sku_id;

    @ApiModelProperty("单位")
    private String spec;

    @ApiModelProperty("商品价格")
    private BigDecimal food_price;

    @ApiModelProperty("商品数量")
    private Integer count;

    @ApiModelProperty("打包盒数量")
    private BigDecimal box_num;

    @ApiModelProperty("打包盒价格")
    private BigDecimal box_price;

    @ApiModelProperty("菜品原价，单位元")
    private BigDecimal origin_food_price;

    @ApiModelProperty("退款价格，单位元")
    private BigDecimal refund_price;

}
