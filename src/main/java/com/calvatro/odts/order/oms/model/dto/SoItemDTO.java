/*
 * Reduces one order line to its id, the code of its order and an Integer item status. It
 * implements IEntity, declares a serialVersionUID and has plain accessors only.
 */
package com.calvatro.odts.order.oms.model.dto;

import com.calvatro.project.base.IEntity;

/**
 * 订单商品 DTO
 */
public class SoItemDTO implements IEntity {

    private static final long serialVersionUID = 1L;
    private Long id;
    /**
     * Links the line to its order by code value only; no reference to an SoDTO is kept.
     */
    private String orderCode;
    private Integer itemStatus;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Integer getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(Integer itemStatus) {
        this.itemStatus = itemStatus;
    }

}
