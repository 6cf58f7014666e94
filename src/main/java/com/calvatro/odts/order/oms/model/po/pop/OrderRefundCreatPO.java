/*
 * Carries the fields of a refund-creation message as a mutable bean over the BasePO of its own
 * package. Values are kept in the forms given: the ids and the type as strings, the amount as
 * BigDecimal, one time as a Long and the other as a String, and the products as a list of
 * KsProductDTO. Nothing is converted or checked.
 */
package com.calvatro.odts.order.oms.model.po.pop;

import com.calvatro.odts.common.model.dto.KsProductDTO;

import java.math.BigDecimal;
import java.util.List;

/**
 * 售后单创建消息
 */
public class OrderRefundCreatPO extends BasePO {

    private String refundId;
    private String orderId;
    private Integer refundStatus;
    private BigDecimal refundAmount;
    private String refundType;
    private String reason;
    private Integer isAppeal;
    /**
     * Held as a Long number, while createTime below is text; the class converts neither, so
     * callers must know each format.
     */
    private Long refundTime;
    private String createTime;
    /**
     * The list reference is stored and returned as is, so adding to the list returned by
     * getMerchantShopSkuIds changes this bean; it is null until set.
     */
    private List<KsProductDTO> merchantShopSkuIds;

    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Integer getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(Integer refundStatus) {
        this.refundStatus = refundStatus;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Integer getIsAppeal() {
        return isAppeal;
    }

    public void setIsAppeal(Integer isAppeal) {
        this.isAppeal = isAppeal;
    }

    public Long getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(Long refundTime) {
        this.refundTime = refundTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<KsProductDTO> getMerchantShopSkuIds() {
        return merchantShopSkuIds;
    }

    public void setMerchantShopSkuIds(List<KsProductDTO> merchantShopSkuIds) {
        this.merchantShopSkuIds = merchantShopSkuIds;
    }

}
