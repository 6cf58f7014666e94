/*
 * Carries a partial refund notification pushed to the application by Meituan, covering the order,
 * the notification kind, the refunded items and amount, and a result code. It is a plain bean
 * whose snake_case fields and accessors match the pushed parameter names, and it is annotated for
 * Swagger documentation.
 */
package com.calvatro.odts.third.meituan.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

@ApiModel("APP方URL 推送部分退款信息（必接）（美团）")
public class MeituanAddReturnArgsDTO {

    @ApiModelProperty("订单ID")
    private Long order_id;

    /**
     * Holds the raw string as received; nothing here checks it against the listed values.
     */
    @ApiModelProperty("知类型，part：发起部分退款；agree：确认退款；reject：驳回退款；cancelRefund：用户取消退款申请")
    private String notify_type;

    @ApiModelProperty("退款原因")
    private String reason;

    @ApiModelProperty("退款商品信息List")
    private List<MeituanReturnFoodListDTO> food;

    /**
     * BigDecimal keeps the refund amount exact, with no binary floating-point rounding.
     */
    @ApiModelProperty("退款金额")
    private BigDecimal money;

    /**
     * Integer rather than int, so an absent value stays null instead of defaulting to 0, which
     * would read as unprocessed.
     */
    @ApiModelProperty("0：未处理；1：商家驳回退款请求；2、商家同意退款；3、客服驳回退款请求；4、客服帮商家同意退款；5、超过24小时自动同意；6、系统自动确认；7：用户取消退款申请；8：用户取消退款申诉")
    private Integer res_type;

    public Long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(Long order_id) {
        this.order_id = order_id;
    }

    public String getNotify_type() {
        return notify_type;
    }

    public void setNotify_type(String notify_type) {
        this.notify_type = notify_type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public List<MeituanReturnFoodListDTO> getFood() {
        return food;
    }

    public void setFood(List<MeituanReturnFoodListDTO> food) {
        this.food = food;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public Integer getRes_type() {
        return res_type;
    }

    public void setRes_type(Integer res_type) {
        this.res_type = res_type;
    }
}
