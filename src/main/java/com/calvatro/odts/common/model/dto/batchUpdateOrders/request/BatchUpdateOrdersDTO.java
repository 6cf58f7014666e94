/*
 * Request body for one order in a batch order update. It carries the order's identifiers, status
 * codes and product lines as plain fields, and Lombok @Data generates accessors, equals, hashCode
 * and toString. Only orderFlag and orderNumber carry @NotNull, which rejects null but still
 * accepts an empty string; every other field may be null.
 */
package com.calvatro.odts.common.model.dto.batchUpdateOrders.request;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class BatchUpdateOrdersDTO {

    @NotNull(message = "订单标识不能为空")
    @ApiModelProperty(value = "(JD)订单标识")
    private String orderFlag;

    /**
     * 三方订单号
     */
    @NotNull(message = "三方订单号不能为空")
    @ApiModelProperty(value = "三方订单号")
    private String orderNumber;

    /**
     * 好药师订单号
     */
    @ApiModelProperty(value = "好药师订单号")
    private String hysOrderNumber;

    /**
     * 可能为空，为空的处理逻辑和S00保持一致；S00,S01,S02,S03
     */
    @ApiModelProperty(value = "可能为空，为空的处理逻辑和S00保持一致；S00,S01,S02,S03")
    private String orderStatus;

    /**
     * 付款状态 NOPAY:未付款 PAID:已付款
     */
    @ApiModelProperty(value = "付款状态 NOPAY:未付款 PAID:已付款")
    private String payStatus;

    /**
     * 可能为空，为空含义和0一样；0：未取消；1：取消
     */
    @ApiModelProperty(value = "可能为空，为空含义和0一样；0：未取消；1：取消")
    private String cancelStatus;

    /**
     * 备注：取消时间
     */
    @ApiModelProperty(value = "备注：取消时间")
    private String cancelTime;

    /**
     * -1=未退款;0=待处理;1=已退款;2=全部退款；3=已关闭；4=部分退款
     */
    @ApiModelProperty(value = "-1=未退款;0=待处理;1=已退款;2=全部退款；3=已关闭；4=部分退款")
    private Integer refundStatus;

    /**
     * 是否含处方笺 0:非处方单 1:处方单
     */
    @ApiModelProperty(value = "是否含处方笺 0:非处方单 1:处方单")
    private String prescriptionType;


    /**
     * This field and the two after it are marked optional in their descriptions, and have no
     * validation or documented value codes.
     */
    @ApiModelProperty(value = "可有字段")
    private Integer toChannel;

    @ApiModelProperty(value = "可有字段")
    private Integer isSignToPlatform;

    @ApiModelProperty(value = "可有字段")
    private String signToPlatformTime;


    /**
     * The list itself has no constraint, so it may be null or empty.
     */
    @ApiModelProperty(value = "商品信息")
    private List<OrderDetailReqDTO> orderDetailList;

}
