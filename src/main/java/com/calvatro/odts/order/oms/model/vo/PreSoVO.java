/*
 * Holds one channel order as a flat set of nullable fields, each read and written through a plain
 * getter and setter pair, with Swagger annotations that describe each field in generated API docs.
 * Nothing here computes, validates or links values: amounts, status codes, coordinates, dates and
 * free text are stored exactly as passed in. Any consistency between fields, such as a total
 * against its parts, must be kept by whoever fills the object. Fields and behaviour inherited from
 * BaseVO come with every instance.
 */
package com.calvatro.odts.order.oms.model.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Every field is a wrapper or reference type, so a new instance reports null for every property,
 * including numeric ones such as orderStatus and totalAmount. Readers must null-check rather than
 * expect zero. The property names that bean tools and serializers see come from the get/set method
 * names, so renaming an accessor renames the property.
 */
@ApiModel("渠道订单VO")
public class PreSoVO extends BaseVO {
    /**
     * 渠道订单号
     */
    @ApiModelProperty("渠道订单号")
    private String outOrderCode;

    /**
     * 订单号
     */
    @ApiModelProperty("订单号")
    private String orderCode;

    /**
     * 商家编码
     */
    @ApiModelProperty("商家编码")
    private String merchantCode;

    /**
     * 商家名称
     */
    @ApiModelProperty("商家名称")
    private String merchantName;

    /**
     * 商家地址
     */
    @ApiModelProperty("商家地址")
    private String merchantAddress;

    /**
     * 店铺ID
     */
    @ApiModelProperty("店铺ID")
    private String storeId;

    /**
     * 店铺Code
     */
    @ApiModelProperty("店铺Code")
    private String storeCode;

    /**
     * 商家电话
     */
    @ApiModelProperty("商家电话")
    private String merchantPhone;

    /**
     * 收货人地址
     */
    @ApiModelProperty("收货人地址")
    private String recipientAddress;

    /**
     * 收货人电话
     */
    @ApiModelProperty("收货人电话")
    private String recipientPhone;

    /**
     * 收货人手机，即good_receiver_mobile
     */
    @ApiModelProperty("收货人手机，即good_receiver_mobile")
    private String recipientMobile;

    /**
     * 收货人名称
     */
    @ApiModelProperty("收货人名称")
    private String recipientName;

    /**
     * 收货人城市，即good_receiver_city
     */
    @ApiModelProperty("收货人城市，即good_receiver_city")
    private String recipientCity;

    /**
     * 收货人地区，即good_receiver_area
     */
    @ApiModelProperty("收货人地区，即good_receiver_area")
    private String recipientArea;

    /**
     * 配送费
     */
    @ApiModelProperty("配送费")
    private BigDecimal orderDeliveryFee;

    /**
     * 订单总金额
     */
    @ApiModelProperty("订单总金额")
    private BigDecimal totalAmount;

    /**
     * 订单商品销售价总金额
     */
    @ApiModelProperty("订单商品销售价总金额")
    private BigDecimal productAmount;

    /**
     * 订单已优惠金额
     */
    @ApiModelProperty("订单已优惠金额")
    private BigDecimal orderPromotionDiscount;

    /**
     * 用户积分支付金额
     */
    @ApiModelProperty("用户积分支付金额")
    private BigDecimal orderUsedPoints;

    /**
     * 包装金额
     */
    @ApiModelProperty("包装金额")
    private BigDecimal orderPackagingFee;

    /**
     * 结算金额
     */
    @ApiModelProperty("结算金额")
    private BigDecimal settleAmount;

    /**
     * 实际扣款金额
     */
    @ApiModelProperty("实际扣款金额")
    private BigDecimal orderPaymentConfirmAmount;

    /**
     * 原价
     */
    @ApiModelProperty("原价")
    private BigDecimal price;

    /**
     * 备注
     */
    @ApiModelProperty("备注")
    private String note;


    /**
     * 配送人电话
     */
    @ApiModelProperty("配送人电话")
    private String shipperPhone;

    /**
     * 订单状态
     */
    @ApiModelProperty("订单状态")
    private Integer orderStatus;

    /**
     * 是否开发票
     */
    @ApiModelProperty("是否开发票")
    private Integer isNeedInvoice;

    /**
     * 发票抬头
     */
    @ApiModelProperty("发票抬头")
    private String invoiceTitle;

    /**
     * 税号
     */
    @ApiModelProperty("税号")
    private String taxNumber;

    /**
     * 预计交货时间
     */
    @ApiModelProperty("预计交货时间")
    private Date deliveryTime;

    /**
     * 配送方式
     */
    @ApiModelProperty("配送方式")
    private String orderDeliveryMethodId;

    /**
     * 支付类型
     */
    @ApiModelProperty("支付类型")
    private Integer orderPaymentType;

    /**
     * 支付方式（不分隔单值）
     */
    @ApiModelProperty("支付方式（不分隔单值）")
    private String orderPaymentTwoType;

    /**
     * 取货类型
     */
    @ApiModelProperty("取货类型")
    private Integer pickType;

    /**
     * 地址纬度
     */
    @ApiModelProperty("地址纬度")
    private BigDecimal latitude;

    /**
     * 地址经度
     */
    @ApiModelProperty("地址经度")
    private BigDecimal longitude;

    /**
     * 门店流水号
     */
    @ApiModelProperty("门店流水号")
    private String daySeq;

    /**
     * 来源系统：饿了么-ELE；
     */
    @ApiModelProperty("来源系统：饿了么-ELE；")
    private String sysSource;

    /**
     * 扩展信息
     */
    @ApiModelProperty("扩展信息")
    private String extInfo;

    /**
     * 第三方授权id
     */
    @ApiModelProperty(value = "第三方授权ID", notes = "最大长度：20")
    private Long applicationAuthId;

    /**
     * Unlike its neighbours this field has no Swagger annotation, so its API doc entry carries no
     * description. Like the other Integer flags it stays null until set.
     */
    private Integer isHandled;

    /**
     * 收货人地区，即good_receiver_province
     */
    @ApiModelProperty(value = "收货人地区，即good_receiver_province", notes = "最大长度：50")
    private String recipientProvince;

    /**
     * 订单支付时间
     */
    @ApiModelProperty("订单支付时间")
    private Date orderPaymentConfirmDate;

    /**
     * Bean tools see this pair as a property named isHandled, taken from the
     * getIsHandled/setIsHandled names. It is an Integer, not a boolean, so the value can be null.
     */
    public Integer getIsHandled() {
        return isHandled;
    }

    public void setIsHandled(Integer isHandled) {
        this.isHandled = isHandled;
    }

    public Long getApplicationAuthId() {
        return applicationAuthId;
    }

    /**
     * The maximum length of 20 stated in the field's annotation is documentation only; this setter
     * stores any Long, including null, unchecked.
     */
    public void setApplicationAuthId(Long applicationAuthId) {
        this.applicationAuthId = applicationAuthId;
    }

    /**
     * The parameter name differs from the field, but the value is stored in outOrderCode and read
     * back through getOutOrderCode.
     */
    public void setOutOrderCode(String channelOrderCode) {
        this.outOrderCode = channelOrderCode;
    }

    public String getOutOrderCode() {
        return outOrderCode;
    }

    /**
     * orderCode and outOrderCode are separate fields with no link kept between them, so setting
     * one never changes the other.
     */
    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getMerchantCode() {
        return merchantCode;
    }


    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public String getMerchantAddress() {
        return merchantAddress;
    }

    public void setMerchantPhone(String merchantPhone) {
        this.merchantPhone = merchantPhone;
    }

    public String getMerchantPhone() {
        return merchantPhone;
    }

    public String getStoreId() {
        return storeId;
    }

    /**
     * storeId and storeCode are stored independently; neither is derived from or checked against
     * the other.
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setRecipientAddress(String recipientAddress) {
        this.recipientAddress = recipientAddress;
    }

    public String getRecipientAddress() {
        return recipientAddress;
    }

    public void setRecipientPhone(String recipientPhone) {
        this.recipientPhone = recipientPhone;
    }

    public String getRecipientPhone() {
        return recipientPhone;
    }

    /**
     * recipientMobile and recipientPhone are two separate fields, and filling one leaves the other
     * null.
     */
    public void setRecipientMobile(String recipientMobile) {
        this.recipientMobile = recipientMobile;
    }

    public String getRecipientMobile() {
        return recipientMobile;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientCity(String recipientCity) {
        this.recipientCity = recipientCity;
    }

    public String getRecipientCity() {
        return recipientCity;
    }

    public void setRecipientArea(String recipientArea) {
        this.recipientArea = recipientArea;
    }

    public String getRecipientArea() {
        return recipientArea;
    }

    /**
     * The BigDecimal is stored as given, scale included. Compare amounts with compareTo, because
     * equals treats 5.0 and 5.00 as different values.
     */
    public void setOrderDeliveryFee(BigDecimal orderDeliveryFee) {
        this.orderDeliveryFee = orderDeliveryFee;
    }

    public BigDecimal getOrderDeliveryFee() {
        return orderDeliveryFee;
    }

    /**
     * No sum is kept. If productAmount is 20, orderDeliveryFee is 5 and orderPromotionDiscount is
     * 3, totalAmount still holds only what was last passed here, not 22.
     */
    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setProductAmount(BigDecimal productAmount) {
        this.productAmount = productAmount;
    }

    public BigDecimal getProductAmount() {
        return productAmount;
    }

    public void setOrderPromotionDiscount(BigDecimal orderPromotionDiscount) {
        this.orderPromotionDiscount = orderPromotionDiscount;
    }

    public BigDecimal getOrderPromotionDiscount() {
        return orderPromotionDiscount;
    }

    public void setOrderUsedPoints(BigDecimal orderUsedPoints) {
        this.orderUsedPoints = orderUsedPoints;
    }

    public BigDecimal getOrderUsedPoints() {
        return orderUsedPoints;
    }

    public void setOrderPackagingFee(BigDecimal orderPackagingFee) {
        this.orderPackagingFee = orderPackagingFee;
    }

    public BigDecimal getOrderPackagingFee() {
        return orderPackagingFee;
    }

    /**
     * settleAmount and orderPaymentConfirmAmount are independent fields; setting one leaves the
     * other unchanged.
     */
    public void setSettleAmount(BigDecimal settleAmount) {
        this.settleAmount = settleAmount;
    }

    public BigDecimal getSettleAmount() {
        return settleAmount;
    }

    public void setOrderPaymentConfirmAmount(BigDecimal orderPaymentConfirmAmount) {
        this.orderPaymentConfirmAmount = orderPaymentConfirmAmount;
    }

    public BigDecimal getOrderPaymentConfirmAmount() {
        return orderPaymentConfirmAmount;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    public void setShipperPhone(String shipperPhone) {
        this.shipperPhone = shipperPhone;
    }

    public String getShipperPhone() {
        return shipperPhone;
    }

    /**
     * The Integer status is stored without a range or code check, so any number or null is
     * accepted.
     */
    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setIsNeedInvoice(Integer isNeedInvoice) {
        this.isNeedInvoice = isNeedInvoice;
    }

    public Integer getIsNeedInvoice() {
        return isNeedInvoice;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    /**
     * The Date reference itself is stored, not a copy, so later changes to the caller's Date
     * object show up through getDeliveryTime.
     */
    public void setDeliveryTime(Date deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    /**
     * Returns the stored Date object itself, so a caller that mutates it changes this order's
     * deliveryTime as well.
     */
    public Date getDeliveryTime() {
        return deliveryTime;
    }

    public void setOrderDeliveryMethodId(String orderDeliveryMethodId) {
        this.orderDeliveryMethodId = orderDeliveryMethodId;
    }

    public String getOrderDeliveryMethodId() {
        return orderDeliveryMethodId;
    }

    /**
     * orderPaymentType is an Integer code, while orderPaymentTwoType is held separately as a
     * String; neither setter touches the other.
     */
    public void setOrderPaymentType(Integer orderPaymentType) {
        this.orderPaymentType = orderPaymentType;
    }

    public Integer getOrderPaymentType() {
        return orderPaymentType;
    }

    public void setOrderPaymentTwoType(String orderPaymentTwoType) {
        this.orderPaymentTwoType = orderPaymentTwoType;
    }

    public String getOrderPaymentTwoType() {
        return orderPaymentTwoType;
    }

    public void setPickType(Integer pickType) {
        this.pickType = pickType;
    }

    public Integer getPickType() {
        return pickType;
    }

    /**
     * Coordinates are kept as BigDecimal with no range check, so an out-of-range value such as -91
     * is stored as is.
     */
    public void setLatitude(BigDecimal latitude) {
        this.latitude = latitude;
    }

    public BigDecimal getLatitude() {
        return latitude;
    }

    public void setLongitude(BigDecimal longitude) {
        this.longitude = longitude;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }

    /**
     * daySeq is a String, so a value such as "007" keeps its leading zeros.
     */
    public void setDaySeq(String daySeq) {
        this.daySeq = daySeq;
    }

    public String getDaySeq() {
        return daySeq;
    }

    /**
     * The parameter name differs from the field, but the value is stored in sysSource and exposed
     * as property sysSource.
     */
    public void setSysSource(String sourceSystem) {
        this.sysSource = sourceSystem;
    }

    public String getSysSource() {
        return sysSource;
    }

    /**
     * extInfo is kept as one opaque string; nothing here parses or checks its content.
     */
    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getRecipientProvince() {
        return recipientProvince;
    }

    /**
     * The maximum length of 50 stated in the field's annotation is not checked by this setter.
     */
    public void setRecipientProvince(String recipientProvince) {
        this.recipientProvince = recipientProvince;
    }

    public Date getOrderPaymentConfirmDate() {
        return orderPaymentConfirmDate;
    }

    /**
     * As with deliveryTime, the given Date reference is stored directly, so mutations made through
     * either reference are shared.
     */
    public void setOrderPaymentConfirmDate(Date orderPaymentConfirmDate) {
        this.orderPaymentConfirmDate = orderPaymentConfirmDate;
    }
}
