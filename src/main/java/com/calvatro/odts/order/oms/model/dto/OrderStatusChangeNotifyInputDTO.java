/*
 * Carries a notice that an order changed. It holds the order and parent codes, the operation, the
 * order, payment and promotion status codes, delivery and audit data, and ids for the company,
 * shop, user, distributor and store. It also holds the amount, fee and points, a return code, a
 * guid and commission fields. The class is Serializable with a fixed serialVersionUID, and every
 * accessor stores or returns its field directly with no checks. toString lists every instance
 * field for logging.
 */
package com.calvatro.odts.order.oms.model.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

//订单状态变更信息
public class OrderStatusChangeNotifyInputDTO implements Serializable {
    /**
     * Fixed so instances written with Java serialization still read back after compatible changes,
     * such as adding a field. Changing the number makes older streams fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 8157348807135837833L;
    /**
     * 系统订单编码
     */
    private String orderCode;
    /**
     * 主订单编码
     */
    private String parentOrderCode;
    /**
     * 订单操作类型
     */
    private Integer operate;
    /**
     * 订单状态
     */
    private Integer orderStatus;
    /**
     * 支付方式
     */
    private Integer orderPaymentType;

    /**
     * 支付状态
     */
    private Integer orderPaymentStatus;

    /**
     * 促销订单类型
     */
    private Integer orderPromotionType;

    /**
     * 促销订单状态
     */
    private Integer orderPromotionStatus;

    /**
     * 运单号
     */
    private String deliverCode;
    /**
     * 订单确认时间
     */
    private Date auditTime;
    /**
     * 计划发货时间
     */
    private Date orderReceiveDate;
    /**
     * 外部单号
     */
    private String outOrderCode;
    /**
     * 商家id
     */
    private Long companyId;
    /**
     * 店铺id
     */
    private Long merchantId;
    /**
     * Like companyId and merchantId, a boxed Long that stays null until set.
     */
    private Long userId;
    /**
     * 订单金额
     */
    private BigDecimal orderAmount;
    /**
     * 订单来源
     */
    private String sysSource;

    /**
     * 分销商Id
     */
    private Long distributorId;

    /**
     * Date fields here are mutable and held by reference, so a caller that later changes a Date it
     * passed in also changes this notice.
     */
    private Date createTime;
    private String createUsername;
    //最新订单支付时间
    private Date orderPaymentConfirmDate;
    /**
     * Amounts are BigDecimal, so compare them with compareTo, not equals, which also checks scale;
     * 5.0 and 5.00 differ under equals.
     */
    private BigDecimal orderDeliveryFee;
    /**
     * Points are a BigDecimal, so fractional point values can be held without rounding.
     */
    private BigDecimal orderGivePoints;

    /**
     * 售后单code
     */
    private String returnCode;

    /**
     * ost订单返回消息中的guid
     */
    private String guid;

    /**
     * cps分销id
     */
    private String cpsUid;

    /**
     * cps返佣状态
     */
    private Integer brokerageStatus;

    /**
     * 门店id
     */
    private Long storeId;

    /**
     * storeId is the last field declared and also the last one printed by toString.
     */
    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getParentOrderCode() {
        return parentOrderCode;
    }

    public void setParentOrderCode(String parentOrderCode) {
        this.parentOrderCode = parentOrderCode;
    }

    /**
     * operate and orderStatus are separate codes. This class neither maps one to the other nor
     * validates either.
     */
    public Integer getOperate() {
        return operate;
    }

    public void setOperate(Integer operate) {
        this.operate = operate;
    }

    public Date getOrderReceiveDate() {
        return orderReceiveDate;
    }

    public void setOrderReceiveDate(Date orderReceiveDate) {
        this.orderReceiveDate = orderReceiveDate;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getDeliverCode() {
        return deliverCode;
    }

    public void setDeliverCode(String deliverCode) {
        this.deliverCode = deliverCode;
    }

    public Date getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(Date auditTime) {
        this.auditTime = auditTime;
    }

    public String getOutOrderCode() {
        return outOrderCode;
    }

    public void setOutOrderCode(String outOrderCode) {
        this.outOrderCode = outOrderCode;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    /**
     * A free string rather than a numeric code; nothing here limits which values it takes.
     */
    public String getSysSource() {
        return sysSource;
    }

    public void setSysSource(String sysSource) {
        this.sysSource = sysSource;
    }

    public Long getDistributorId() {
        return distributorId;
    }

    public void setDistributorId(Long distributorId) {
        this.distributorId = distributorId;
    }

    /**
     * Boxed Integer codes like this one are null when unset, and unboxing one into an int throws
     * NullPointerException.
     */
    public Integer getOrderPaymentType() {
        return orderPaymentType;
    }

    public void setOrderPaymentType(Integer orderPaymentType) {
        this.orderPaymentType = orderPaymentType;
    }

    public Integer getOrderPaymentStatus() {
        return orderPaymentStatus;
    }

    public void setOrderPaymentStatus(Integer orderPaymentStatus) {
        this.orderPaymentStatus = orderPaymentStatus;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreateUsername() {
        return createUsername;
    }

    public void setCreateUsername(String createUsername) {
        this.createUsername = createUsername;
    }

    public Integer getOrderPromotionType() {
        return orderPromotionType;
    }

    public void setOrderPromotionType(Integer orderPromotionType) {
        this.orderPromotionType = orderPromotionType;
    }

    public Integer getOrderPromotionStatus() {
        return orderPromotionStatus;
    }

    public void setOrderPromotionStatus(Integer orderPromotionStatus) {
        this.orderPromotionStatus = orderPromotionStatus;
    }

    /**
     * Only one date is kept, so setting a newer payment time replaces the older one.
     */
    public Date getOrderPaymentConfirmDate() {
        return orderPaymentConfirmDate;
    }

    public void setOrderPaymentConfirmDate(Date orderPaymentConfirmDate) {
        this.orderPaymentConfirmDate = orderPaymentConfirmDate;
    }

    public BigDecimal getOrderDeliveryFee() {
        return orderDeliveryFee;
    }

    public void setOrderDeliveryFee(BigDecimal orderDeliveryFee) {
        this.orderDeliveryFee = orderDeliveryFee;
    }

    public BigDecimal getOrderGivePoints() {
        return orderGivePoints;
    }

    public void setOrderGivePoints(BigDecimal orderGivePoints) {
        this.orderGivePoints = orderGivePoints;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    /**
     * Both guid and cpsUid are strings, so compare them with equals rather than ==.
     */
    public String getGuid() {
        return guid;
    }
    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getCpsUid() {
        return cpsUid;
    }

    public void setCpsUid(String cpsUid) {
        this.cpsUid = cpsUid;
    }

    /**
     * A boxed Integer like the other status codes. Nothing here restricts its range.
     */
    public Integer getBrokerageStatus() {
        return brokerageStatus;
    }

    public void setBrokerageStatus(Integer brokerageStatus) {
        this.brokerageStatus = brokerageStatus;
    }

    /**
     * Concatenates every field, printing null for unset ones. Dates use Date.toString, whose text
     * depends on the default time zone, so the same notice can log differently on different hosts.
     */
    @Override
    public String toString() {
        return "OrderStatusChangeNotifyInputDTO{" +
                "orderCode='" + orderCode + '\'' +
                ", parentOrderCode='" + parentOrderCode + '\'' +
                ", operate=" + operate +
                ", orderStatus=" + orderStatus +
                ", orderPaymentType=" + orderPaymentType +
                ", orderPaymentStatus=" + orderPaymentStatus +
                ", orderPromotionType=" + orderPromotionType +
                ", orderPromotionStatus=" + orderPromotionStatus +
                ", deliverCode='" + deliverCode + '\'' +
                ", auditTime=" + auditTime +
                ", orderReceiveDate=" + orderReceiveDate +
                ", outOrderCode='" + outOrderCode + '\'' +
                ", companyId=" + companyId +
                ", merchantId=" + merchantId +
                ", userId=" + userId +
                ", orderAmount=" + orderAmount +
                ", sysSource='" + sysSource + '\'' +
                ", distributorId=" + distributorId +
                ", createTime=" + createTime +
                ", createUsername='" + createUsername + '\'' +
                ", orderPaymentConfirmDate=" + orderPaymentConfirmDate +
                ", orderDeliveryFee=" + orderDeliveryFee +
                ", orderGivePoints=" + orderGivePoints +
                ", returnCode='" + returnCode + '\'' +
                ", guid='" + guid + '\'' +
                ", cpsUid='" + cpsUid + '\'' +
                ", brokerageStatus=" + brokerageStatus +
                ", storeId=" + storeId +
                '}';
    }
}
