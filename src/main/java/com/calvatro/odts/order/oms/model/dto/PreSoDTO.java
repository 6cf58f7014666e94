/*
 * Carries a channel order before it becomes an internal order: merchant and store, recipient
 * contact and address, money amounts, invoice, payment and delivery settings, handling flags and
 * timestamps. It also carries the order's lines as a list of PreSoItemDTO. Unlike PreSoItemDTO, no
 * field here has validation annotations, so every field may be null or hold any value. Each setter
 * stores its argument as given, and each getter returns the stored reference, including the
 * mutable Date fields and the items list.
 */
package com.calvatro.odts.order.oms.model.dto;

import com.calvatro.db.annotation.Transient;
import com.calvatro.project.base.IEntity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 渠道订单（预下单）DTO：字段与 PreSoPO 相同，另带订单商品 items
 */
public class PreSoDTO implements IEntity {

    /**
     * Null until something assigns it; the class never generates an id itself.
     */
    private Long id;
    /**
     * Boxed Long, so a missing company is represented by null rather than zero.
     */
    private Long companyId;
    /** 渠道订单号 */
    private String outOrderCode;
    /** 订单号 */
    private String orderCode;
    /** 商家编码 */
    private String merchantCode;
    /** 商家名称 */
    private String merchantName;
    /** 商家地址 */
    private String merchantAddress;
    /** 店铺ID */
    private String storeId;
    /** 店铺Code */
    private String storeCode;
    /** 商家电话 */
    private String merchantPhone;
    /** 收货人地址 */
    private String recipientAddress;
    /** 收货人电话 */
    private String recipientPhone;
    /** 收货人手机，即good_receiver_mobile */
    private String recipientMobile;
    /** 收货人名称 */
    private String recipientName;
    /** 收货人城市，即good_receiver_city */
    private String recipientCity;
    /** 收货人地区，即good_receiver_area */
    private String recipientArea;
    /** 配送费 */
    private BigDecimal orderDeliveryFee;
    /** 订单总金额 */
    private BigDecimal totalAmount;
    /** 订单商品销售价总金额 */
    private BigDecimal productAmount;
    /** 订单已优惠金额 */
    private BigDecimal orderPromotionDiscount;
    /** 用户积分支付金额 */
    private BigDecimal orderUsedPoints;
    /** 包装金额 */
    private BigDecimal orderPackagingFee;
    /** 实际扣款金额 */
    private BigDecimal orderPaymentConfirmAmount;
    /** 原价 */
    private BigDecimal price;
    /** 备注 */
    private String note;
    /** 配送人电话 */
    private String shipperPhone;
    /** 订单状态 */
    private Integer orderStatus;
    /** 是否开发票 */
    private Integer isNeedInvoice;
    /** 发票抬头 */
    private String invoiceTitle;
    /** 税号 */
    private String taxNumber;
    /** 预计交货时间 */
    private Date deliveryTime;
    /** 配送方式 */
    private String orderDeliveryMethodId;
    /** 支付类型 */
    private Integer orderPaymentType;
    /** 支付方式（不分隔单值） */
    private String orderPaymentTwoType;
    /** 取货类型 */
    private Integer pickType;
    /** 地址纬度 */
    private BigDecimal latitude;
    /** 地址经度 */
    private BigDecimal longitude;
    /** 门店流水号 */
    private String daySeq;
    /** 来源系统：饿了么-ELE； */
    private String sysSource;
    /** 扩展信息 */
    private String extInfo;
    /** 第三方授权ID */
    private Long applicationAuthId;
    /**
     * Integer flag with no values defined in this class. Null is distinct from 0, so callers
     * testing it must handle null explicitly.
     */
    private Integer isHandled;
    /** 收货人地区，即good_receiver_province */
    private String recipientProvince;
    /** 订单支付时间 */
    private Date orderPaymentConfirmDate;
    /**
     * A java.util.Date is mutable and is kept by reference, so changing the Date passed to
     * setHandleTime also changes this field.
     */
    private Date handleTime;
    /**
     * Integer flag with no values defined here. As with isHandled, null and 0 are separate states.
     */
    private Integer isDeliveryPush;
    /** 创建模式：1 需调用 OMS 转单 */
    private Integer createOrderModel;
    /** 商品匹配信息 JSON */
    private String matchInfo;
    /**
     * Completes the recipient address alongside recipientProvince, recipientCity and
     * recipientArea. Nothing here requires these parts to agree with recipientAddress.
     */
    private String recipientStreet;
    /** 订单标识 */
    private String orderFlag;
    /** 商家备注 */
    private String merchantNote;
    /**
     * Neither createTime nor updateTime is set by this class. They hold whatever the code filling
     * the DTO supplies.
     */
    private Date createTime;
    private Date updateTime;
    /** 订单商品 */
    @Transient
    private List<PreSoItemDTO> items;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getOutOrderCode() {
        return outOrderCode;
    }

    public void setOutOrderCode(String outOrderCode) {
        this.outOrderCode = outOrderCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantAddress() {
        return merchantAddress;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getMerchantPhone() {
        return merchantPhone;
    }

    public void setMerchantPhone(String merchantPhone) {
        this.merchantPhone = merchantPhone;
    }

    public String getRecipientAddress() {
        return recipientAddress;
    }

    public void setRecipientAddress(String recipientAddress) {
        this.recipientAddress = recipientAddress;
    }

    public String getRecipientPhone() {
        return recipientPhone;
    }

    public void setRecipientPhone(String recipientPhone) {
        this.recipientPhone = recipientPhone;
    }

    public String getRecipientMobile() {
        return recipientMobile;
    }

    public void setRecipientMobile(String recipientMobile) {
        this.recipientMobile = recipientMobile;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getRecipientCity() {
        return recipientCity;
    }

    public void setRecipientCity(String recipientCity) {
        this.recipientCity = recipientCity;
    }

    public String getRecipientArea() {
        return recipientArea;
    }

    public void setRecipientArea(String recipientArea) {
        this.recipientArea = recipientArea;
    }

    public BigDecimal getOrderDeliveryFee() {
        return orderDeliveryFee;
    }

    public void setOrderDeliveryFee(BigDecimal orderDeliveryFee) {
        this.orderDeliveryFee = orderDeliveryFee;
    }

    /**
     * The class does not compute or cross-check any amount. totalAmount, productAmount,
     * orderDeliveryFee, orderPackagingFee, orderPromotionDiscount, orderUsedPoints and
     * orderPaymentConfirmAmount are independent values, and keeping them consistent is up to
     * whoever fills them.
     */
    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(BigDecimal productAmount) {
        this.productAmount = productAmount;
    }

    public BigDecimal getOrderPromotionDiscount() {
        return orderPromotionDiscount;
    }

    public void setOrderPromotionDiscount(BigDecimal orderPromotionDiscount) {
        this.orderPromotionDiscount = orderPromotionDiscount;
    }

    public BigDecimal getOrderUsedPoints() {
        return orderUsedPoints;
    }

    public void setOrderUsedPoints(BigDecimal orderUsedPoints) {
        this.orderUsedPoints = orderUsedPoints;
    }

    public BigDecimal getOrderPackagingFee() {
        return orderPackagingFee;
    }

    public void setOrderPackagingFee(BigDecimal orderPackagingFee) {
        this.orderPackagingFee = orderPackagingFee;
    }

    public BigDecimal getOrderPaymentConfirmAmount() {
        return orderPaymentConfirmAmount;
    }

    /**
     * Stored with whatever scale the caller gives. No rounding happens here, so a value of 12.5
     * and one of 12.50 stay distinct BigDecimal representations.
     */
    public void setOrderPaymentConfirmAmount(BigDecimal orderPaymentConfirmAmount) {
        this.orderPaymentConfirmAmount = orderPaymentConfirmAmount;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getShipperPhone() {
        return shipperPhone;
    }

    public void setShipperPhone(String shipperPhone) {
        this.shipperPhone = shipperPhone;
    }

    /**
     * Integer status code with no mapping in this class. Any value, including null, is accepted.
     */
    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Nothing links this flag to invoiceTitle or taxNumber. Those may be null even when an invoice
     * is requested, and may be set when it is not.
     */
    public Integer getIsNeedInvoice() {
        return isNeedInvoice;
    }

    public void setIsNeedInvoice(Integer isNeedInvoice) {
        this.isNeedInvoice = isNeedInvoice;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public Date getDeliveryTime() {
        return deliveryTime;
    }

    /**
     * Kept by reference like the other Date fields; a later change to the passed Date alters the
     * delivery time held here.
     */
    public void setDeliveryTime(Date deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getOrderDeliveryMethodId() {
        return orderDeliveryMethodId;
    }

    public void setOrderDeliveryMethodId(String orderDeliveryMethodId) {
        this.orderDeliveryMethodId = orderDeliveryMethodId;
    }

    public Integer getOrderPaymentType() {
        return orderPaymentType;
    }

    public void setOrderPaymentType(Integer orderPaymentType) {
        this.orderPaymentType = orderPaymentType;
    }

    /**
     * Held as a single string. The setter does no splitting or trimming.
     */
    public String getOrderPaymentTwoType() {
        return orderPaymentTwoType;
    }

    public void setOrderPaymentTwoType(String orderPaymentTwoType) {
        this.orderPaymentTwoType = orderPaymentTwoType;
    }

    public Integer getPickType() {
        return pickType;
    }

    public void setPickType(Integer pickType) {
        this.pickType = pickType;
    }

    /**
     * No range check is done, so latitude and longitude accept any BigDecimal, including values
     * beyond ±90 and ±180.
     */
    public BigDecimal getLatitude() {
        return latitude;
    }

    public void setLatitude(BigDecimal latitude) {
        this.latitude = latitude;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }

    public void setLongitude(BigDecimal longitude) {
        this.longitude = longitude;
    }

    public String getDaySeq() {
        return daySeq;
    }

    public void setDaySeq(String daySeq) {
        this.daySeq = daySeq;
    }

    /**
     * Stored as free text. The setter does no case or whitespace normalisation, so comparisons
     * against it must match exactly.
     */
    public String getSysSource() {
        return sysSource;
    }

    public void setSysSource(String sysSource) {
        this.sysSource = sysSource;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public Long getApplicationAuthId() {
        return applicationAuthId;
    }

    public void setApplicationAuthId(Long applicationAuthId) {
        this.applicationAuthId = applicationAuthId;
    }

    public Integer getIsHandled() {
        return isHandled;
    }

    public void setIsHandled(Integer isHandled) {
        this.isHandled = isHandled;
    }

    public String getRecipientProvince() {
        return recipientProvince;
    }

    public void setRecipientProvince(String recipientProvince) {
        this.recipientProvince = recipientProvince;
    }

    public Date getOrderPaymentConfirmDate() {
        return orderPaymentConfirmDate;
    }

    public void setOrderPaymentConfirmDate(Date orderPaymentConfirmDate) {
        this.orderPaymentConfirmDate = orderPaymentConfirmDate;
    }

    public Date getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(Date handleTime) {
        this.handleTime = handleTime;
    }

    public Integer getIsDeliveryPush() {
        return isDeliveryPush;
    }

    public void setIsDeliveryPush(Integer isDeliveryPush) {
        this.isDeliveryPush = isDeliveryPush;
    }

    public Integer getCreateOrderModel() {
        return createOrderModel;
    }

    /**
     * The setter accepts any Integer, so values other than the one named in the field comment pass
     * through unchanged.
     */
    public void setCreateOrderModel(Integer createOrderModel) {
        this.createOrderModel = createOrderModel;
    }

    /**
     * The JSON is held as a raw string and is neither parsed nor validated here. Malformed text is
     * stored as is.
     */
    public String getMatchInfo() {
        return matchInfo;
    }

    public void setMatchInfo(String matchInfo) {
        this.matchInfo = matchInfo;
    }

    public String getRecipientStreet() {
        return recipientStreet;
    }

    public void setRecipientStreet(String recipientStreet) {
        this.recipientStreet = recipientStreet;
    }

    public String getOrderFlag() {
        return orderFlag;
    }

    public void setOrderFlag(String orderFlag) {
        this.orderFlag = orderFlag;
    }

    public String getMerchantNote() {
        return merchantNote;
    }

    public void setMerchantNote(String merchantNote) {
        this.merchantNote = merchantNote;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The items list is the only field with the Transient annotation. It is null unless set and is
     * returned by reference, so adding to the returned list changes this order's items.
     */
    public List<PreSoItemDTO> getItems() {
        return items;
    }

    /**
     * Stores the caller's list itself, not a copy. Later changes to that list are seen through
     * getItems.
     */
    public void setItems(List<PreSoItemDTO> items) {
        this.items = items;
    }

}
