/*
 * Carries one package record as a mutable bean on top of the project BasePO. Each field is
 * private, its getter returns the stored value and its setter stores the argument unchanged, so
 * nothing here validates, defaults or derives a value, and any checks must happen in the code that
 * fills or reads it.
 */
package com.calvatro.odts.order.oms.model.po;

import com.calvatro.project.support.base.model.BasePO;

import java.util.Date;

/**
 * 订单包裹表 (so_package)
 */
public class SoPackagePO extends BasePO {

    /**
     * Fixed serial version. If these beans go through Java serialization, keeping it at 1L lets
     * data written before a field was added still be read back, with the new field left null.
     */
    private static final long serialVersionUID = 1L;
    private String packageCode;
    private String orderCode;
    private String outOrderCode;
    /**
     * Ids are boxed Long, so an unset store or warehouse stays null rather than 0 and must be
     * null-checked before unboxing.
     */
    private Long storeId;
    private Long warehouseId;
    private String deliveryCompanyId;
    private String deliveryCompanyName;
    private String deliveryExpressNbr;
    private String goodReceiverMobile;
    /**
     * The getter and setter pass the same mutable Date reference through untouched, so changing
     * the Date returned by getOrderLogisticsTime also changes this bean; copy it first if the two
     * must differ.
     */
    private Date orderLogisticsTime;
    /** 渠道同步标识 */
    private Integer channelSyncFlag;
    /**
     * Boxed Integer: when never set it is null, not 0, and assigning getIsDeleted() to an int then
     * throws NullPointerException.
     */
    private Integer isDeleted;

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

    public String getOutOrderCode() {
        return outOrderCode;
    }

    public void setOutOrderCode(String outOrderCode) {
        this.outOrderCode = outOrderCode;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public Long getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Long warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getDeliveryCompanyId() {
        return deliveryCompanyId;
    }

    public void setDeliveryCompanyId(String deliveryCompanyId) {
        this.deliveryCompanyId = deliveryCompanyId;
    }

    public String getDeliveryCompanyName() {
        return deliveryCompanyName;
    }

    public void setDeliveryCompanyName(String deliveryCompanyName) {
        this.deliveryCompanyName = deliveryCompanyName;
    }

    public String getDeliveryExpressNbr() {
        return deliveryExpressNbr;
    }

    public void setDeliveryExpressNbr(String deliveryExpressNbr) {
        this.deliveryExpressNbr = deliveryExpressNbr;
    }

    public String getGoodReceiverMobile() {
        return goodReceiverMobile;
    }

    public void setGoodReceiverMobile(String goodReceiverMobile) {
        this.goodReceiverMobile = goodReceiverMobile;
    }

    public Date getOrderLogisticsTime() {
        return orderLogisticsTime;
    }

    public void setOrderLogisticsTime(Date orderLogisticsTime) {
        this.orderLogisticsTime = orderLogisticsTime;
    }

    public Integer getChannelSyncFlag() {
        return channelSyncFlag;
    }

    public void setChannelSyncFlag(Integer channelSyncFlag) {
        this.channelSyncFlag = channelSyncFlag;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

}
