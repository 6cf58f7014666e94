package com.calvatro.odts.order.oms.model.dto;

import com.calvatro.db.annotation.Transient;
import com.calvatro.project.support.base.model.BaseVO;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 售后单 DTO：字段与 SoReturnPO 相同，另带售后商品 returnItems
 */
public class SoReturnDTO extends BaseVO {

    private static final long serialVersionUID = 1L;
    /** 父单id */
    private String parentOrderCode;
    /** 格式：150905xxxxxxxx2657 纯数字 6位日期+8位数字+1校验位+3位用户id */
    private String orderCode;
    /** 用户ID */
    private Long userId;
    /** 商家编号 */
    private Long merchantId;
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
    /** 客服的用户编号 */
    private Long serviceUserId;
    /** 收件客服描述 */
    private String serviceDesc;
    /** 客服选择的退货原因 */
    private String serviceReturnReason;
    /** 退货申请时间 */
    private Date applyTime;
    /** 退货原因 */
    private String returnReason;
    /** 退款时间 */
    private Date refundTime;
    /** 收件地址 */
    private String consigneeAddress;
    /** 收件人姓名 */
    private String consigneeName;
    /** 收件人的联系电话/手机 */
    private String consigneeMobile;
    /** 收件信息创建时间 */
    private Date consigneeCreateTime;
    /** 快递单号/运单号 */
    private String courierNumber;
    /** 物流公司 */
    private String logisticsCompany;
    /** 用户填写物流公司Id */
    private String logisticsCompanyId;
    /** 回填退款单号，确认退款的用户编号 */
    private Long refundConfirmUserId;
    /** 退款单号 */
    private String refundNo;
    /** 审核原因 */
    private String auditReason;
    /** 审核人id */
    private Long auditUserId;
    /** 审核人姓名 */
    private String auditUserName;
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
    /** 是否取货：0 否  1 是 */
    private Integer isPickUp;
    /** 验货不通过返件快递单号/运单号 */
    private String userCourierNumber;
    /** 验货不通过返件物流公司id */
    private String userLogisticsCompanyId;
    /** 验货不通过返件物流公司name */
    private String userLogisticsCompany;
    /** 是否退运费 0:否  1:是 */
    private String isReturnFreight;
    /** 卖家id */
    private Long distributorId;
    /** 申请来源 */
    private String source;
    /** 补偿金额 */
    private BigDecimal compensatoryAmount;
    /** 寄回方式 0 用户自行寄回 ,1 上门取件 */
    private Integer goodsReturnType;
    /** 上门取件地址 */
    private String takeGoodsAddress;
    /** 上门取件退货人姓名 */
    private String takeGoodsName;
    /** 上门取件退货人联系电话 */
    private String takeGoodsMobile;
    /** 上门取件省份code */
    private String takeGoodsProvinceCode;
    /** 上门取件城市code */
    private String takeGoodsCityCode;
    /** 上门取件地区code */
    private String takeGoodsCountyCode;
    /** 上门取件四级区域code */
    private String takeGoodsAreaCode;
    /** 第三方订单编号 */
    private String outOrderCode;
    /** 三方售后单号 */
    private String outReturnCode;
    /** 收货人其他联系方式 */
    private String userGoodOtherContactPhone;
    /** 验货结果:0 不通过 1 通过 */
    private Integer inspectionResult;
    /** 验货描述 */
    private String inspectionDesc;
    /** 验货日期 */
    private Date inspectionDate;
    /**  申请操作人Id */
    private Long operatorId;
    /** 商家名称 */
    private String merchantName;
    /** 门店Id  */
    private Long storeId;
    /** 门店名称 */
    private String storeName;
    /** 渠道编码 */
    private String sysSource;
    /** 寄回状态 */
    private Integer sendBackStatus;
    /** 售后完成时间 */
    private Date completionTime;
    /** 下单用户账号 */
    private String userName;
    @Transient
    private List<SoReturnItemDTO> returnItems;

    public String getParentOrderCode() {
        return parentOrderCode;
    }

    public void setParentOrderCode(String parentOrderCode) {
        this.parentOrderCode = parentOrderCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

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

    public void setReturnStatus(Integer returnStatus) {
        this.returnStatus = returnStatus;
    }

    public Integer getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(Integer refundStatus) {
        this.refundStatus = refundStatus;
    }

    public BigDecimal getActualReturnAmount() {
        return actualReturnAmount;
    }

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

    public Long getServiceUserId() {
        return serviceUserId;
    }

    public void setServiceUserId(Long serviceUserId) {
        this.serviceUserId = serviceUserId;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public String getServiceReturnReason() {
        return serviceReturnReason;
    }

    public void setServiceReturnReason(String serviceReturnReason) {
        this.serviceReturnReason = serviceReturnReason;
    }

    public Date getApplyTime() {
        return applyTime;
    }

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

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public void setConsigneeMobile(String consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    public Date getConsigneeCreateTime() {
        return consigneeCreateTime;
    }

    public void setConsigneeCreateTime(Date consigneeCreateTime) {
        this.consigneeCreateTime = consigneeCreateTime;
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

    public Long getRefundConfirmUserId() {
        return refundConfirmUserId;
    }

    public void setRefundConfirmUserId(Long refundConfirmUserId) {
        this.refundConfirmUserId = refundConfirmUserId;
    }

    public String getRefundNo() {
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public Long getAuditUserId() {
        return auditUserId;
    }

    public void setAuditUserId(Long auditUserId) {
        this.auditUserId = auditUserId;
    }

    public String getAuditUserName() {
        return auditUserName;
    }

    public void setAuditUserName(String auditUserName) {
        this.auditUserName = auditUserName;
    }

    public BigDecimal getFreight() {
        return freight;
    }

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

    public void setType(Integer type) {
        this.type = type;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public Integer getIsPickUp() {
        return isPickUp;
    }

    public void setIsPickUp(Integer isPickUp) {
        this.isPickUp = isPickUp;
    }

    public String getUserCourierNumber() {
        return userCourierNumber;
    }

    public void setUserCourierNumber(String userCourierNumber) {
        this.userCourierNumber = userCourierNumber;
    }

    public String getUserLogisticsCompanyId() {
        return userLogisticsCompanyId;
    }

    public void setUserLogisticsCompanyId(String userLogisticsCompanyId) {
        this.userLogisticsCompanyId = userLogisticsCompanyId;
    }

    public String getUserLogisticsCompany() {
        return userLogisticsCompany;
    }

    public void setUserLogisticsCompany(String userLogisticsCompany) {
        this.userLogisticsCompany = userLogisticsCompany;
    }

    public String getIsReturnFreight() {
        return isReturnFreight;
    }

    public void setIsReturnFreight(String isReturnFreight) {
        this.isReturnFreight = isReturnFreight;
    }

    public Long getDistributorId() {
        return distributorId;
    }

    public void setDistributorId(Long distributorId) {
        this.distributorId = distributorId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public BigDecimal getCompensatoryAmount() {
        return compensatoryAmount;
    }

    public void setCompensatoryAmount(BigDecimal compensatoryAmount) {
        this.compensatoryAmount = compensatoryAmount;
    }

    public Integer getGoodsReturnType() {
        return goodsReturnType;
    }

    public void setGoodsReturnType(Integer goodsReturnType) {
        this.goodsReturnType = goodsReturnType;
    }

    public String getTakeGoodsAddress() {
        return takeGoodsAddress;
    }

    public void setTakeGoodsAddress(String takeGoodsAddress) {
        this.takeGoodsAddress = takeGoodsAddress;
    }

    public String getTakeGoodsName() {
        return takeGoodsName;
    }

    public void setTakeGoodsName(String takeGoodsName) {
        this.takeGoodsName = takeGoodsName;
    }

    public String getTakeGoodsMobile() {
        return takeGoodsMobile;
    }

    public void setTakeGoodsMobile(String takeGoodsMobile) {
        this.takeGoodsMobile = takeGoodsMobile;
    }

    public String getTakeGoodsProvinceCode() {
        return takeGoodsProvinceCode;
    }

    public void setTakeGoodsProvinceCode(String takeGoodsProvinceCode) {
        this.takeGoodsProvinceCode = takeGoodsProvinceCode;
    }

    public String getTakeGoodsCityCode() {
        return takeGoodsCityCode;
    }

    public void setTakeGoodsCityCode(String takeGoodsCityCode) {
        this.takeGoodsCityCode = takeGoodsCityCode;
    }

    public String getTakeGoodsCountyCode() {
        return takeGoodsCountyCode;
    }

    public void setTakeGoodsCountyCode(String takeGoodsCountyCode) {
        this.takeGoodsCountyCode = takeGoodsCountyCode;
    }

    public String getTakeGoodsAreaCode() {
        return takeGoodsAreaCode;
    }

    public void setTakeGoodsAreaCode(String takeGoodsAreaCode) {
        this.takeGoodsAreaCode = takeGoodsAreaCode;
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

    public void setOutReturnCode(String outReturnCode) {
        this.outReturnCode = outReturnCode;
    }

    public String getUserGoodOtherContactPhone() {
        return userGoodOtherContactPhone;
    }

    public void setUserGoodOtherContactPhone(String userGoodOtherContactPhone) {
        this.userGoodOtherContactPhone = userGoodOtherContactPhone;
    }

    public Integer getInspectionResult() {
        return inspectionResult;
    }

    public void setInspectionResult(Integer inspectionResult) {
        this.inspectionResult = inspectionResult;
    }

    public String getInspectionDesc() {
        return inspectionDesc;
    }

    public void setInspectionDesc(String inspectionDesc) {
        this.inspectionDesc = inspectionDesc;
    }

    public Date getInspectionDate() {
        return inspectionDate;
    }

    public void setInspectionDate(Date inspectionDate) {
        this.inspectionDate = inspectionDate;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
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

    public void setSysSource(String sysSource) {
        this.sysSource = sysSource;
    }

    public Integer getSendBackStatus() {
        return sendBackStatus;
    }

    public void setSendBackStatus(Integer sendBackStatus) {
        this.sendBackStatus = sendBackStatus;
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

    public List<SoReturnItemDTO> getReturnItems() {
        return returnItems;
    }

    public void setReturnItems(List<SoReturnItemDTO> returnItems) {
        this.returnItems = returnItems;
    }

}
