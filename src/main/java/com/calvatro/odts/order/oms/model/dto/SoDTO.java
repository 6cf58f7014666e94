/*
 * Describes an order by its code and status, its cancellation details (a reason id, a
 * customer-service reason text and an operate type) and a list of SoItemDTO lines. These sit on
 * top of whatever BaseVO provides. The fields are set and read directly, and no state change or
 * validation happens here.
 */
package com.calvatro.odts.order.oms.model.dto;

import com.calvatro.project.support.base.model.BaseVO;

import java.util.List;

/**
 * 订单 DTO
 */
public class SoDTO extends BaseVO {

    private static final long serialVersionUID = 1L;
    private String orderCode;
    private Integer orderStatus;
    /**
     * The three cancellation fields are independent of each other and of orderStatus. Nothing here
     * requires them to be set when the status is a cancelled one, or null otherwise.
     */
    private Integer orderCancelReasonId;
    private String orderCsCancelReason;
    private Integer orderCanceOperateType;
    /**
     * Stored and returned by reference and null unless set. Each SoItemDTO holds its own
     * orderCode, which nothing here checks against this order's code.
     */
    private List<SoItemDTO> soItemList;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getOrderCancelReasonId() {
        return orderCancelReasonId;
    }

    public void setOrderCancelReasonId(Integer orderCancelReasonId) {
        this.orderCancelReasonId = orderCancelReasonId;
    }

    public String getOrderCsCancelReason() {
        return orderCsCancelReason;
    }

    public void setOrderCsCancelReason(String orderCsCancelReason) {
        this.orderCsCancelReason = orderCsCancelReason;
    }

    public Integer getOrderCanceOperateType() {
        return orderCanceOperateType;
    }

    public void setOrderCanceOperateType(Integer orderCanceOperateType) {
        this.orderCanceOperateType = orderCanceOperateType;
    }

    public List<SoItemDTO> getSoItemList() {
        return soItemList;
    }

    public void setSoItemList(List<SoItemDTO> soItemList) {
        this.soItemList = soItemList;
    }

}
