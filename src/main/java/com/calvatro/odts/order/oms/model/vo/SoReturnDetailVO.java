/*
 * Carries the detail view of one return request. It extends the return record with its item and
 * picture lists, the original order's creation time, status and type, the receiver's contact and
 * region fields, reason texts and a platform id. Values pass through plain accessors with no
 * checks, so any field may be null. Three getters and the sysSource setter override the parent's,
 * so calls made through the parent type use this class's own fields. isPosOrder derives a flag
 * from sysSource, and toString renders the fields declared here.
 */
package com.calvatro.odts.order.oms.model.vo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class SoReturnDetailVO extends SoReturnVO {
    /**
     * Package-private, unlike the other fields, so classes in this package can reach the two lists
     * directly without the accessors.
     */
    List<SoReturnItemVO> returnItemVOList;
    List<SoReturnPicVO>  returnPicVOList;
    /**
     * The overriding getSysSource and setSysSource below read and write this field, so a caller
     * holding a SoReturnVO reference sees this value; isPosOrder also tests it.
     */
    private String        sysSource;
    private Date          orderCreateTime;
    private Integer       orderStatus;
    private Integer       orderType;
    //收货人手机
    private String        goodReceiverMobile;
    //收货人姓名
    private String        goodReceiverName;
    //收货人地址
    private String        goodReceiverAddress;
    private BigDecimal surplusDeliveryFee; //可退运费

    private String  returnReasonStr;

    private String goodReceiverProvince;
    private String goodReceiverCity;
    private String goodReceiverArea;
    private String serviceReturnReasonStr;

    private Integer platformId;

    /**
     * Returns the stored list itself, not a copy, and null if it was never set.
     */
    public List<SoReturnItemVO> getReturnItemVOList() {
        return returnItemVOList;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up here.
     */
    public void setReturnItemVOList(List<SoReturnItemVO> returnItemVOList) {
        this.returnItemVOList = returnItemVOList;
    }

    public List<SoReturnPicVO> getReturnPicVOList() {
        return returnPicVOList;
    }

    public void setReturnPicVOList(List<SoReturnPicVO> returnPicVOList) {
        this.returnPicVOList = returnPicVOList;
    }

    @Override
    public String getSysSource() {
        return sysSource;
    }

    @Override
    public void setSysSource(String sysSource) {
        this.sysSource = sysSource;
    }

    public Date getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(Date orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public String getGoodReceiverMobile() {
        return goodReceiverMobile;
    }

    public void setGoodReceiverMobile(String goodReceiverMobile) {
        this.goodReceiverMobile = goodReceiverMobile;
    }

    public String getGoodReceiverName() {
        return goodReceiverName;
    }

    public void setGoodReceiverName(String goodReceiverName) {
        this.goodReceiverName = goodReceiverName;
    }

    public String getGoodReceiverAddress() {
        return goodReceiverAddress;
    }

    public void setGoodReceiverAddress(String goodReceiverAddress) {
        this.goodReceiverAddress = goodReceiverAddress;
    }

    public BigDecimal getSurplusDeliveryFee() {
        return surplusDeliveryFee;
    }

    public void setSurplusDeliveryFee(BigDecimal surplusDeliveryFee) {
        this.surplusDeliveryFee = surplusDeliveryFee;
    }

    /**
     * Overrides the parent getter to return this class's own field, which setReturnReasonStr below
     * fills.
     */
    @Override
    public String getReturnReasonStr() {
        return returnReasonStr;
    }

    public void setReturnReasonStr(String returnReasonStr) {
        this.returnReasonStr = returnReasonStr;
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

    @Override
    public String getServiceReturnReasonStr() {
        return serviceReturnReasonStr;
    }

    public void setServiceReturnReasonStr(String serviceReturnReasonStr) {
        this.serviceReturnReasonStr = serviceReturnReasonStr;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }
    /**
     * True only when sysSource is non-null and contains the code 120001 anywhere in the string;
     * e.g. "110001,120001" gives true, "120002" gives false, and null gives false rather than
     * throwing.
     */
    public boolean isPosOrder(){
        return sysSource!=null?sysSource.contains("120001"):false;
    }

    /**
     * Prints only fields declared in this class, leaving out platformId and all parent fields; the
     * lists print through their own toString, and null values print as "null".
     */
    @Override
    public String toString() {
        return "SoReturnDetailVO{" +
                "returnItemVOList=" + returnItemVOList +
                ", returnPicVOList=" + returnPicVOList +
                ", sysSource='" + sysSource + '\'' +
                ", orderCreateTime=" + orderCreateTime +
                ", orderStatus=" + orderStatus +
                ", orderType=" + orderType +
                ", goodReceiverMobile='" + goodReceiverMobile + '\'' +
                ", goodReceiverName='" + goodReceiverName + '\'' +
                ", goodReceiverAddress='" + goodReceiverAddress + '\'' +
                ", surplusDeliveryFee=" + surplusDeliveryFee +
                ", returnReasonStr='" + returnReasonStr + '\'' +
                ", goodReceiverProvince='" + goodReceiverProvince + '\'' +
                ", goodReceiverCity='" + goodReceiverCity + '\'' +
                ", goodReceiverArea='" + goodReceiverArea + '\'' +
                ", serviceReturnReasonStr='" + serviceReturnReasonStr + '\'' +
                '}';
    }
}
