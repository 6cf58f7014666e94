/*
 * Holds extra plan and product fields for an order, keyed by orderCode, as plain mutable String
 * properties. Setters store values exactly as given, with no trimming, null checks or consistency
 * checks between a code and its matching name, such as planCode and planName.
 */
package com.calvatro.odts.order.oms.model.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * 订单附加信息表 (so_info)
 */
public class SoInfoPO extends BasePO {

    private static final long serialVersionUID = 1L;
    /**
     * orderCode has the same name and type as the orderCode fields in the other order classes
     * here, so values can be compared across them directly.
     */
    private String orderCode;
    private String planCode;
    private String planName;
    private String prodCode;
    private String prodName;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getPlanCode() {
        return planCode;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getProdCode() {
        return prodCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

}
