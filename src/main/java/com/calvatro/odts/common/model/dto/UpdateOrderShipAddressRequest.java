/*
 * Carries a new shipping address for one order, sent as a request body. The order is named by the
 * internal order code, the platform order id, or both. Readable recipient fields sit beside
 * encrypted counterparts and an oaid string. Swagger reads the annotations to document each field.
 * The hand-written accessors only read and assign fields, with no checks or conversion.
 */
package com.calvatro.odts.common.model.dto;

import io.swagger.annotations.ApiModelProperty;

/**
 * Has no Lombok annotation, so any new field needs its own getter and setter for bean-based
 * binding to fill it.
 */
public class UpdateOrderShipAddressRequest {

    /**
     * Nothing here requires this or platformOrderId to be set, and both may be null.
     */
    @ApiModelProperty("中台订单号")
    private String orderCode;

    @ApiModelProperty("外部订单号")
    private String platformOrderId;

    @ApiModelProperty("省")
    private String province;

    @ApiModelProperty("市")
    private String city;

    @ApiModelProperty("区")
    private String area;

    @ApiModelProperty("街道")
    private String town;

    /**
     * The other address fields are stored separately from this one and are not combined with it.
     */
    @ApiModelProperty("收货人地址 省市区详细地址")
    private String addressDetail;

    @ApiModelProperty("收货人姓名")
    private String shipName;

    @ApiModelProperty("收货人手机")
    private String shipMobile;

    /**
     * The receiver fields carry no constraint annotations, so any of them may be null or empty.
     */
    @ApiModelProperty("收件人信息加密串")
    private String oaid;

    /**
     * Each encoded field is held apart from its plain counterpart, and neither is derived from the
     * other.
     */
    @ApiModelProperty("加密收货人地址")
    private String encodeShipAddr;

    @ApiModelProperty("加密收货人地址id")
    private String encodeShipAddrId;

    @ApiModelProperty("加密收货人手机")
    private String encodeShipMobile;

    @ApiModelProperty("加密收货人姓名")
    private String encodeShipName;

    /**
     * Telephone has only an encrypted form here, with no plain field to match it.
     */
    @ApiModelProperty("加密收货人电话")
    private String encodeReceiverTelephone;

    public String getOrderCode() {
        return orderCode;
    }

    /**
     * Stores the reference as given, accepting null or blank without validation.
     */
    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getPlatformOrderId() {
        return platformOrderId;
    }

    public void setPlatformOrderId(String platformOrderId) {
        this.platformOrderId = platformOrderId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getShipName() {
        return shipName;
    }

    public void setShipName(String shipName) {
        this.shipName = shipName;
    }

    public String getShipMobile() {
        return shipMobile;
    }

    public void setShipMobile(String shipMobile) {
        this.shipMobile = shipMobile;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getEncodeShipAddr() {
        return encodeShipAddr;
    }

    public void setEncodeShipAddr(String encodeShipAddr) {
        this.encodeShipAddr = encodeShipAddr;
    }

    public String getEncodeShipAddrId() {
        return encodeShipAddrId;
    }

    public void setEncodeShipAddrId(String encodeShipAddrId) {
        this.encodeShipAddrId = encodeShipAddrId;
    }

    public String getEncodeShipMobile() {
        return encodeShipMobile;
    }

    public void setEncodeShipMobile(String encodeShipMobile) {
        this.encodeShipMobile = encodeShipMobile;
    }

    public String getEncodeShipName() {
        return encodeShipName;
    }

    public void setEncodeShipName(String encodeShipName) {
        this.encodeShipName = encodeShipName;
    }

    public String getEncodeReceiverTelephone() {
        return encodeReceiverTelephone;
    }

    /**
     * Like every setter here, overwrites the previous value with no effect on any other field.
     */
    public void setEncodeReceiverTelephone(String encodeReceiverTelephone) {
        this.encodeReceiverTelephone = encodeReceiverTelephone;
    }
}
