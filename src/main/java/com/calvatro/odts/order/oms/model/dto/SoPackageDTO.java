/*
 * Identifies one package by id and package code, together with the order code and the doCode it
 * belongs to. It is a plain IEntity holder with no logic.
 */
package com.calvatro.odts.order.oms.model.dto;

import com.calvatro.project.base.IEntity;

/**
 * 订单包裹 DTO
 */
public class SoPackageDTO implements IEntity {

    private static final long serialVersionUID = 1L;
    private Long id;
    private String packageCode;
    /**
     * The order and doCode are kept as code strings, not object references. Resolving them to
     * their records is left to the caller.
     */
    private String orderCode;
    private String doCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getDoCode() {
        return doCode;
    }

    public void setDoCode(String doCode) {
        this.doCode = doCode;
    }

}
