/*
 * Holds one product line of a batch order update as an element of BatchUpdateOrdersDTO's
 * orderDetailList; Lombok @Data supplies accessors, equals, hashCode and toString, and no field is
 * validated.
 */
package com.calvatro.odts.common.model.dto.batchUpdateOrders.request;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class OrderDetailReqDTO {

    @ApiModelProperty(value = "商品数量")
    private BigDecimal count;

    @ApiModelProperty(value = "商品编码")
    private String productId;

    @ApiModelProperty(value = "商品名称")
    private String productName;

    @ApiModelProperty(value = "单价")
    private BigDecimal unitPrice;

    /**
     * Nothing here computes or checks count times unitPrice; the value is kept as sent.
     */
    @ApiModelProperty(value = "商品总价 单价*数量")
    private BigDecimal totalPrice;

    /**
     * This 0/1 flag is a BigDecimal, so compare it with compareTo, because equals treats 1 and 1.0
     * as different.
     */
    @ApiModelProperty(value = "商品退款标识:0=默认不退款;1=退款中/退款成功")
    private BigDecimal refundTag;

    @ApiModelProperty(value = "商品退款成功时间")
    private String refundTime;

    @ApiModelProperty(value = "(JD)原始单价")
    private BigDecimal originalPrice;


    @ApiModelProperty(value = "(JD)外部商品编码/套餐id")
    private String productOuterId;

    @ApiModelProperty(value = "(JD) 结算价(单价，目前平安会用到，保留erp原始业务，使用到，供erp参考)")
    private String settlementPrice;

}
