/*
 * Holds one after-sales request as a mutable bean over the project BasePO, gathering order and
 * party ids, two status codes, requested and actual money, logistics data, third-party codes and
 * timestamps. Every accessor stores or returns its field unchanged. Status codes, amounts and
 * paired values such as an id and its name are therefore never checked or kept in step here. Date
 * fields are shared by reference with callers.
 */
package com.calvatro.odts.order.oms.model.po;

import com.calvatro.project.support.base.model.BasePO;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 售后单表 (so_return)
 */
public class SoReturnPO extends BasePO {

    private static final long serialVersionUID = 1L;
    /** 父单id */
    private String parentOrderCode;
    /** 格式：150905xxxxxxxx2657 纯数字 6位日期+8位数字+1校验位+3位用户id */
    private String orderCode;
    /** 用户ID */
    private Long userId;
    /** 商家编号 */
    private Long merchantId;
    /**
     * customerId is a third Long id next to userId and merchantId; no link between them is kept
     * here.
     */
    private Long customerId;
    /** 退货状态 1:退货待审核 2:退货待寄件 3:退货审核失败 4:已转退货单待收件 5:已收件待转退款单 6:退货验货不通过 8:退货已退款 9:已取消 */
    private Integer returnStatus;
    /** 退款状态 */
    private Integer refundStatus;
    /** 实际退款金额 */
    private BigDecimal actualReturnAmount;
    /** 用户申请退款金额 */
    private BigDecimal applyReturnAmount;
    /** 退货用户描述 */
    private String returnRemark;
    /** 退货申请时间 */
    private Date applyTime;
    /** 退货原因 */
    private String returnReason;
    /** 退款时间 */
    private Date refundTime;
    /** 快递单号/运单号 */
    private String courierNumber;
    /** 物流公司 */
    private String logisticsCompany;
    /** 用户填写物流公司Id */
    private String logisticsCompanyId;
    /** 审核原因 */
    private String auditReason;
    /** 运费 */
    private BigDecimal freight;
    /** 是否可用:默认0否;1是 */
    private Integer isAvailable;
    /** 审核时间 */
    private Date auditTime;
    /** 类型 1:订单取消退款  2:退货退款 */
    private Integer type;
    /** 退货编码 */
    private String returnCode;
    /** 申请来源 */
    private String source;
    /** 寄回方式 0 用户自行寄回 ,1 上门取件 */
    private Integer goodsReturnType;
    /** 第三方订单编号 */
    private String outOrderCode;
    /** 三方售后单号 */
    private String outReturnCode;
    /** 商家名称 */
    private String merchantName;
    /** 门店Id  */
    private Long storeId;
    /** 门店名称 */
    private String storeName;
    /** 渠道编码 */
    private String sysSource;
    /** 售后完成时间 */
    private Date completionTime;
    /** 下单用户账号 */
    private String userName;
    /**
     * This is one of several free-text reason fields, alongside returnReason and auditReason;
     * setting one leaves the others as they were.
     */
    private String orderRefuseReason;
    /**
     * Null until set, not 0; unboxing an unset value throws NullPointerException.
     */
    private Integer isDeleted;

    public String getParentOrderCode() {
        return parentOrderCode;
    }

    public void setParentOrderCode(String parentOrderCode) {
        this.parentOrderCode = parentOrderCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    /**
     * The documented layout adds up to 6 + 8 + 1 + 3 = 18 digits, but the setter accepts any
     * string, including null, letters or a shorter value.
     */
    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public Integer getReturnStatus() {
        return returnStatus;
    }

    /**
     * Any Integer is stored, including codes outside the listed ones such as 0, and no move from
     * one status to the next is checked here.
     */
    public void setReturnStatus(Integer returnStatus) {
        this.returnStatus = returnStatus;
    }

    public Integer getRefundStatus() {
        return refundStatus;
    }

    /**
     * Kept apart from returnStatus; changing either leaves the other as it was, so both must be
     * updated together wherever they should agree.
     */
    public void setRefundStatus(Integer refundStatus) {
        this.refundStatus = refundStatus;
    }

    public BigDecimal getActualReturnAmount() {
        return actualReturnAmount;
    }

    /**
     * Nothing ties the actual amount to applyReturnAmount or freight; an actual 12.00 against a
     * request of 10.00 is stored as given. Compare amounts with compareTo, since 10.0 and 10.00
     * differ by equals.
     */
    public void setActualReturnAmount(BigDecimal actualReturnAmount) {
        this.actualReturnAmount = actualReturnAmount;
    }

    public BigDecimal getApplyReturnAmount() {
        return applyReturnAmount;
    }

    public void setApplyReturnAmount(BigDecimal applyReturnAmount) {
        this.applyReturnAmount = applyReturnAmount;
    }

    public String getReturnRemark() {
        return returnRemark;
    }

    public void setReturnRemark(String returnRemark) {
        this.returnRemark = returnRemark;
    }

    public Date getApplyTime() {
        return applyTime;
    }

    /**
     * The same Date reference is stored and later returned, so mutating it afterwards changes this
     * bean's apply time too; the other Date fields work the same way.
     */
    public void setApplyTime(Date applyTime) {
        this.applyTime = applyTime;
    }

    public String getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }

    public Date getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(Date refundTime) {
        this.refundTime = refundTime;
    }

    public String getCourierNumber() {
        return courierNumber;
    }

    public void setCourierNumber(String courierNumber) {
        this.courierNumber = courierNumber;
    }

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }

    public String getLogisticsCompanyId() {
        return logisticsCompanyId;
    }

    public void setLogisticsCompanyId(String logisticsCompanyId) {
        this.logisticsCompanyId = logisticsCompanyId;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public BigDecimal getFreight() {
        return freight;
    }

    /**
     * Kept as its own BigDecimal; no sum with the return amounts is formed here.
     */
    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }

    public Integer getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(Integer isAvailable) {
        this.isAvailable = isAvailable;
    }

    public Date getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(Date auditTime) {
        this.auditTime = auditTime;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Type and returnStatus are independent fields; a type of 1 is accepted with any return
     * status.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Integer getGoodsReturnType() {
        return goodsReturnType;
    }

    /**
     * Not linked to courierNumber or logisticsCompany; a value of 1 is accepted with those left
     * null.
     */
    public void setGoodsReturnType(Integer goodsReturnType) {
        this.goodsReturnType = goodsReturnType;
    }

    public String getOutOrderCode() {
        return outOrderCode;
    }

    public void setOutOrderCode(String outOrderCode) {
        this.outOrderCode = outOrderCode;
    }

    public String getOutReturnCode() {
        return outReturnCode;
    }

    /**
     * Separate from returnCode; either may be set without the other.
     */
    public void setOutReturnCode(String outReturnCode) {
        this.outReturnCode = outReturnCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public Long getStoreId() {
        return storeId;
    }

    /**
     * storeId and storeName are set separately and never synced. The same holds for merchantId and
     * merchantName and for the logistics company name and id.
     */
    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getSysSource() {
        return sysSource;
    }

    /**
     * sysSource and source are two independent strings; neither is derived from the other.
     */
    public void setSysSource(String sysSource) {
        this.sysSource = sysSource;
    }

    public Date getCompletionTime() {
        return completionTime;
    }

    public void setCompletionTime(Date completionTime) {
        this.completionTime = completionTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOrderRefuseReason() {
        return orderRefuseReason;
    }

    public void setOrderRefuseReason(String orderRefuseReason) {
        this.orderRefuseReason = orderRefuseReason;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

}
