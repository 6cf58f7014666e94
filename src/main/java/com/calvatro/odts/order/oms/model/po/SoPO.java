/*
 * Holds one order header as plain mutable properties: order identity and parent link, channel
 * source, status and payment fields, timestamps, buyer and store ids, money totals, cancel
 * details, remarks, and the receiver's contact and address. Each field is a wrapper type, String,
 * BigDecimal or Date, so unset values are null. Setters store what they are given and getters
 * return it, with no cross-field checks such as a total matching its parts.
 */
package com.calvatro.odts.order.oms.model.po;

import com.calvatro.project.support.base.model.BasePO;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 订单信息表 (so)
 */
public class SoPO extends BasePO {

    private static final long serialVersionUID = 1L;
    /**
     * orderCode shares its name and String type with the orderCode fields of the other order
     * classes here, so values can be matched across them directly.
     */
    private String orderCode;
    /** 父订单号 */
    private String parentOrderCode;
    /** 2 为父订单 */
    private Integer isLeaf;
    /** 渠道订单号 */
    private String outOrderCode;
    /** 订单渠道来源 */
    private String sysSource;
    /**
     * The status and payment fields are raw Integers. No allowed values or transitions between
     * them are checked here.
     */
    private Integer orderStatus;
    private Integer orderPaymentType;
    private Integer orderPaymentStatus;
    /**
     * Date is mutable, and the setter stores the caller's reference without copying. Changing that
     * Date object later therefore also changes this order's time. The same holds for the getter
     * and for the other two Date fields.
     */
    private Date orderCreateTime;
    /**
     * No ordering is enforced between the create, payment-confirm and receive dates, so a receive
     * date earlier than the create date is accepted.
     */
    private Date orderPaymentConfirmDate;
    private Date orderReceiveDate;
    /**
     * This is held as a String, so callers compare it as text.
     */
    private String orderDeliveryMethodId;
    private Long userId;
    /**
     * userName and userMobile are stored as given, with no format check on the mobile number.
     */
    private String userName;
    private String userMobile;
    /**
     * This String is kept apart from the Long userId, and neither is derived from the other.
     */
    private String thirdUserId;
    /**
     * merchantId, storeId and storeName are independent, so storeName is not looked up from
     * storeId.
     */
    private Long merchantId;
    private Long storeId;
    private String storeName;
    /**
     * orderAmount is not computed from productAmount and the delivery fees. With productAmount 100
     * and orderDeliveryFee 10, the field still holds only what was set, not necessarily 110.
     */
    private BigDecimal orderAmount;
    private BigDecimal productAmount;
    /**
     * orderDeliveryFee, orderBeforeDeliveryFee and discountDeliveryFee are independent. For
     * example, a before-fee of 12 with a discount of 2 does not set the fee to 10 here.
     */
    private BigDecimal orderDeliveryFee;
    private BigDecimal orderBeforeDeliveryFee;
    private BigDecimal discountDeliveryFee;
    /**
     * The cancel reason id, the free-text reason and orderCanceOperateType are set separately.
     * None is required when another is present.
     */
    private Integer orderCancelReasonId;
    private String orderCsCancelReason;
    private Integer orderCanceOperateType;
    /**
     * Both remark fields take any String, including null or empty, with no length check.
     */
    private String orderRemarkUser;
    private String orderRemarkMerchant2user;
    /**
     * The receiver fields are separate Strings. Nothing checks that province, city, area and
     * street agree with each other or with the full address.
     */
    private String goodReceiverName;
    private String goodReceiverMobile;
    private String goodReceiverAddress;
    private String goodReceiverProvince;
    private String goodReceiverCity;
    private String goodReceiverArea;
    /**
     * This is kept apart from the area name, so the two can disagree if set independently.
     */
    private String goodReceiverAreaCode;
    private String goodReceiverCounty;
    private String goodReceiverStreetName;
    /**
     * Latitude and longitude are Strings, not numbers. No parsing or range check is done here,
     * such as -90 to 90 for latitude.
     */
    private String goodReceiverLat;
    private String goodReceiverLng;
    private String serBizNo;
    private String serProdNo;
    /**
     * This is an Integer flag, not a boolean, so any number or null is accepted. The class applies
     * no deletion behaviour itself.
     */
    private Integer isDeleted;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getParentOrderCode() {
        return parentOrderCode;
    }

    /**
     * Any String is accepted here, including one equal to orderCode. No parent-child consistency
     * with isLeaf is checked.
     */
    public void setParentOrderCode(String parentOrderCode) {
        this.parentOrderCode = parentOrderCode;
    }

    /**
     * Returns the raw boxed Integer. If it is null, unboxing it, for example in getIsLeaf() == 2
     * with an int literal, throws NullPointerException.
     */
    public Integer getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(Integer isLeaf) {
        this.isLeaf = isLeaf;
    }

    public String getOutOrderCode() {
        return outOrderCode;
    }

    public void setOutOrderCode(String outOrderCode) {
        this.outOrderCode = outOrderCode;
    }

    public String getSysSource() {
        return sysSource;
    }

    public void setSysSource(String sysSource) {
        this.sysSource = sysSource;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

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

    public Date getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(Date orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public Date getOrderPaymentConfirmDate() {
        return orderPaymentConfirmDate;
    }

    public void setOrderPaymentConfirmDate(Date orderPaymentConfirmDate) {
        this.orderPaymentConfirmDate = orderPaymentConfirmDate;
    }

    public Date getOrderReceiveDate() {
        return orderReceiveDate;
    }

    public void setOrderReceiveDate(Date orderReceiveDate) {
        this.orderReceiveDate = orderReceiveDate;
    }

    public String getOrderDeliveryMethodId() {
        return orderDeliveryMethodId;
    }

    public void setOrderDeliveryMethodId(String orderDeliveryMethodId) {
        this.orderDeliveryMethodId = orderDeliveryMethodId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public BigDecimal getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(BigDecimal productAmount) {
        this.productAmount = productAmount;
    }

    public BigDecimal getOrderDeliveryFee() {
        return orderDeliveryFee;
    }

    public void setOrderDeliveryFee(BigDecimal orderDeliveryFee) {
        this.orderDeliveryFee = orderDeliveryFee;
    }

    public BigDecimal getOrderBeforeDeliveryFee() {
        return orderBeforeDeliveryFee;
    }

    public void setOrderBeforeDeliveryFee(BigDecimal orderBeforeDeliveryFee) {
        this.orderBeforeDeliveryFee = orderBeforeDeliveryFee;
    }

    public BigDecimal getDiscountDeliveryFee() {
        return discountDeliveryFee;
    }

    public void setDiscountDeliveryFee(BigDecimal discountDeliveryFee) {
        this.discountDeliveryFee = discountDeliveryFee;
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

    public String getOrderRemarkUser() {
        return orderRemarkUser;
    }

    public void setOrderRemarkUser(String orderRemarkUser) {
        this.orderRemarkUser = orderRemarkUser;
    }

    public String getOrderRemarkMerchant2user() {
        return orderRemarkMerchant2user;
    }

    public void setOrderRemarkMerchant2user(String orderRemarkMerchant2user) {
        this.orderRemarkMerchant2user = orderRemarkMerchant2user;
    }

    public String getGoodReceiverName() {
        return goodReceiverName;
    }

    public void setGoodReceiverName(String goodReceiverName) {
        this.goodReceiverName = goodReceiverName;
    }

    public String getGoodReceiverMobile() {
        return goodReceiverMobile;
    }

    public void setGoodReceiverMobile(String goodReceiverMobile) {
        this.goodReceiverMobile = goodReceiverMobile;
    }

    public String getGoodReceiverAddress() {
        return goodReceiverAddress;
    }

    public void setGoodReceiverAddress(String goodReceiverAddress) {
        this.goodReceiverAddress = goodReceiverAddress;
    }

    public String getGoodReceiverProvince() {
        return goodReceiverProvince;
    }

    public void setGoodReceiverProvince(String goodReceiverProvince) {
        this.goodReceiverProvince = goodReceiverProvince;
    }

    public String getGoodReceiverCity() {
        return goodReceiverCity;
    }

    public void setGoodReceiverCity(String goodReceiverCity) {
        this.goodReceiverCity = goodReceiverCity;
    }

    public String getGoodReceiverArea() {
        return goodReceiverArea;
    }

    public void setGoodReceiverArea(String goodReceiverArea) {
        this.goodReceiverArea = goodReceiverArea;
    }

    public String getGoodReceiverAreaCode() {
        return goodReceiverAreaCode;
    }

    public void setGoodReceiverAreaCode(String goodReceiverAreaCode) {
        this.goodReceiverAreaCode = goodReceiverAreaCode;
    }

    public String getGoodReceiverCounty() {
        return goodReceiverCounty;
    }

    public void setGoodReceiverCounty(String goodReceiverCounty) {
        this.goodReceiverCounty = goodReceiverCounty;
    }

    public String getGoodReceiverStreetName() {
        return goodReceiverStreetName;
    }

    public void setGoodReceiverStreetName(String goodReceiverStreetName) {
        this.goodReceiverStreetName = goodReceiverStreetName;
    }

    public String getGoodReceiverLat() {
        return goodReceiverLat;
    }

    public void setGoodReceiverLat(String goodReceiverLat) {
        this.goodReceiverLat = goodReceiverLat;
    }

    public String getGoodReceiverLng() {
        return goodReceiverLng;
    }

    public void setGoodReceiverLng(String goodReceiverLng) {
        this.goodReceiverLng = goodReceiverLng;
    }

    public String getSerBizNo() {
        return serBizNo;
    }

    public void setSerBizNo(String serBizNo) {
        this.serBizNo = serBizNo;
    }

    public String getSerProdNo() {
        return serProdNo;
    }

    public void setSerProdNo(String serProdNo) {
        this.serProdNo = serProdNo;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

}
