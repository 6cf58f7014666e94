/*
 * Holds one after-sales return or refund record: the order and third-party codes, return and
 * refund status codes, amounts, courier and door-pickup details, inspection outcome, audit data
 * and the store and merchant it belongs to. Every field is reached through a plain getter and
 * setter pair that assigns or returns the value as given, with no checks, defaults or conversions.
 * A group of accessors ending in Str returns some fields as text, mostly through String.valueOf.
 * The ApiModel and ApiModelProperty annotations only describe the fields for Swagger documentation
 * and do not constrain values.
 */
package com.calvatro.odts.order.oms.model.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The Swagger model title is the bare string VO, so generated docs list this class under that name
 * rather than its class name.
 */
@ApiModel("VO")
public class SoReturnVO extends BaseVO {
    //查询字段  begin
    @ApiModelProperty("父单id")
    private String parentOrderCode;

	/**
	 * The setter accepts any string, so the documented layout of 6 + 8 + 1 + 3 = 18 digits is not
	 * checked here. Code that relies on the check digit or the trailing user digits must validate
	 * it before storing.
	 */
	@ApiModelProperty("格式：150905xxxxxxxx2657 纯数字 6位日期+8位数字+1校验位+3位用户id")
    private String orderCode;

	@ApiModelProperty("用户ID")
    private Long userId;

	@ApiModelProperty("商家编号")
    private Long merchantId;

    /**
     * customerId is the only field in the query block without an ApiModelProperty, so Swagger
     * shows it with no description.
     */
    private Long customerId;

	/**
	 * The documented codes jump from 6 to 8, and the field is a bare Integer, so any number or
	 * null can be stored. getReturnStatusStr only turns the code into its digits, for example 4
	 * becomes "4", and does not map it to the label text.
	 */
	@ApiModelProperty("退货状态 1:退货待审核 2:退货待寄件 3:退货审核失败 4:已转退货单待收件 5:已收件待转退款单 6:退货验货不通过 8:退货已退款 9:已取消")
    private Integer returnStatus;

	@ApiModelProperty("退款状态")
    private Integer refundStatus;

	/**
	 * actualReturnAmount and applyReturnAmount are set independently, and nothing here keeps the
	 * actual amount at or below the applied amount. Compare such values with compareTo, since
	 * BigDecimal equals treats 10.0 and 10.00 as different.
	 */
	@ApiModelProperty("实际退款金额")
    private BigDecimal actualReturnAmount;

	@ApiModelProperty("用户申请退款金额")
    private BigDecimal applyReturnAmount;

	@ApiModelProperty("退货用户描述")
    private String returnRemark;

	@ApiModelProperty("客服的用户编号")
    private Long serviceUserId;

	@ApiModelProperty("收件客服描述")
    private String serviceDesc;

	@ApiModelProperty("客服选择的退货原因")
    private String serviceReturnReason;

	@ApiModelProperty("退货申请时间")
    private Date applyTime;

	@ApiModelProperty("退货原因")
    private String returnReason;

	@ApiModelProperty("退款时间")
    private Date refundTime;

	@ApiModelProperty("收件地址")
    private String consigneeAddress;

	@ApiModelProperty("收件人姓名")
    private String consigneeName;

	@ApiModelProperty("收件人的联系电话/手机")
    private String consigneeMobile;

	@ApiModelProperty("收件信息创建时间")
    private Date consigneeCreateTime;

	@ApiModelProperty("快递单号/运单号")
    private String courierNumber;

	@ApiModelProperty("物流公司")
    private String logisticsCompany;

    @ApiModelProperty("用户填写物流公司Id")
    private String logisticsCompanyId;

	@ApiModelProperty("回填退款单号，确认退款的用户编号")
    private Long refundConfirmUserId;

	@ApiModelProperty("退款单号")
    private String refundNo;

	@ApiModelProperty("审核原因")
    private String auditReason;

	@ApiModelProperty("审核人id")
    private Long auditUserId;

	@ApiModelProperty("审核人姓名")
    private String auditUserName;

	@ApiModelProperty("运费")
    private BigDecimal freight;

	/**
	 * The documented default 0 is not applied in this class: a new instance holds null until
	 * setIsAvailable is called, so readers must handle null as well as 0 and 1.
	 */
	@ApiModelProperty("是否可用:默认0否;1是")
    private Integer isAvailable;

	@ApiModelProperty("审核时间")
    private Date auditTime;

	/**
	 * Only codes 1 and 2 are documented. getTypeStr returns "1" or "2" for them and the text
	 * "null" when the field is unset.
	 */
	@ApiModelProperty("类型 1:订单取消退款  2:退货退款")
    private Integer type;

	@ApiModelProperty("退货编码")
    private String returnCode;

	@ApiModelProperty("是否取货：0 否  1 是")
    private Integer isPickUp;

	@ApiModelProperty("验货不通过返件快递单号/运单号")
    private String userCourierNumber;

	@ApiModelProperty("验货不通过返件物流公司id")
    private String userLogisticsCompanyId;

	@ApiModelProperty("验货不通过返件物流公司name")
    private String userLogisticsCompany;

	/**
	 * Unlike the other 0/1 flags here, isReturnFreight is a String, so callers compare against the
	 * text "0" or "1", not the numbers.
	 */
	@ApiModelProperty("是否退运费 0:否  1:是")
    private String isReturnFreight;

	@ApiModelProperty("卖家id")
    private Long distributorId;

	@ApiModelProperty("申请来源")
    private String source;

	@ApiModelProperty("补偿金额")
    private BigDecimal compensatoryAmount;

	/**
	 * goodsReturnType is stored separately from isPickUp, and the class does nothing to keep the
	 * two flags consistent with each other.
	 */
	@ApiModelProperty("寄回方式 0 用户自行寄回 ,1 上门取件")
    private Integer goodsReturnType;

	@ApiModelProperty("上门取件地址")
    private String takeGoodsAddress;

	@ApiModelProperty("上门取件退货人姓名")
    private String takeGoodsName;

	@ApiModelProperty("上门取件退货人联系电话")
    private String takeGoodsMobile;

	/**
	 * The four takeGoods region codes go from province to city to county to a fourth-level area.
	 * Each is set on its own, so a partial set, such as a province with no city, can be stored.
	 */
	@ApiModelProperty("上门取件省份code")
    private String takeGoodsProvinceCode;

	@ApiModelProperty("上门取件城市code")
    private String takeGoodsCityCode;

	@ApiModelProperty("上门取件地区code")
    private String takeGoodsCountyCode;

	@ApiModelProperty("上门取件四级区域code")
    private String takeGoodsAreaCode;

	@ApiModelProperty("第三方订单编号")
    private String outOrderCode;

    /**
     * The 100-character limit exists only as Swagger notes. setOutReturnCode stores longer strings
     * unchanged, so the length has to be enforced wherever the value is persisted or sent on.
     */
    @ApiModelProperty(value = "三方售后单号", notes = "最大长度：100")
    private String outReturnCode;

	@ApiModelProperty("收货人其他联系方式")
    private String userGoodOtherContactPhone;

	@ApiModelProperty("验货结果:0 不通过 1 通过")
    private Integer inspectionResult;

	@ApiModelProperty("验货描述")
    private String inspectionDesc;

	@ApiModelProperty("验货日期")
    private Date inspectionDate;
	
	 @ApiModelProperty(" 申请操作人Id")
	 private Long operatorId;
	 
	 @ApiModelProperty("商家名称")
	 private String merchantName;
	 
	 @ApiModelProperty("门店Id ")
	 private Long storeId;
	 
	 @ApiModelProperty("门店名称")
	 private String storeName;
	 
	 /**
	  * sysSource and source are separate string fields, and nothing here derives one from the
	  * other.
	  */
	 @ApiModelProperty("渠道编码")
	 private String sysSource;

    @ApiModelProperty("寄回状态")
    private Integer sendBackStatus;

    @ApiModelProperty("售后完成时间")
    private Date completionTime;

    @ApiModelProperty("下单用户账号")
    private String userName;
    //查询字段  end

    public void setParentOrderCode(String parentOrderCode) {
        this.parentOrderCode = parentOrderCode;
    }

    /**
     * Each getter returns the stored reference directly, including null for a field that was never
     * set.
     */
    public String getParentOrderCode() {
        return parentOrderCode;
    }

	public void setOrderCode(String orderCode) {
		 this.orderCode = orderCode;
	}

	public String getOrderCode() {
		 return orderCode;
	}

	public void setUserId(Long userId) {
		 this.userId = userId;
	}

	public Long getUserId() {
		 return userId;
	}

	public void setMerchantId(Long merchantId) {
		 this.merchantId = merchantId;
	}

	public Long getMerchantId() {
		 return merchantId;
	}

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setReturnStatus(Integer returnStatus) {
		 this.returnStatus = returnStatus;
	}

	public Integer getReturnStatus() {
		 return returnStatus;
	}

	public void setRefundStatus(Integer refundStatus) {
		 this.refundStatus = refundStatus;
	}

	public Integer getRefundStatus() {
		 return refundStatus;
	}

	/**
	 * BigDecimal is immutable, so sharing the reference here cannot let callers alter the stored
	 * amount. That differs from the Date fields.
	 */
	public void setActualReturnAmount(BigDecimal actualReturnAmount) {
		 this.actualReturnAmount = actualReturnAmount;
	}

	public BigDecimal getActualReturnAmount() {
		 return actualReturnAmount;
	}

	public void setApplyReturnAmount(BigDecimal applyReturnAmount) {
		 this.applyReturnAmount = applyReturnAmount;
	}

	public BigDecimal getApplyReturnAmount() {
		 return applyReturnAmount;
	}

	public void setReturnRemark(String returnRemark) {
		 this.returnRemark = returnRemark;
	}

	public String getReturnRemark() {
		 return returnRemark;
	}

	public void setServiceUserId(Long serviceUserId) {
		 this.serviceUserId = serviceUserId;
	}

	public Long getServiceUserId() {
		 return serviceUserId;
	}

	public void setServiceDesc(String serviceDesc) {
		 this.serviceDesc = serviceDesc;
	}

	public String getServiceDesc() {
		 return serviceDesc;
	}

	public void setServiceReturnReason(String serviceReturnReason) {
		 this.serviceReturnReason = serviceReturnReason;
	}

	public String getServiceReturnReason() {
		 return serviceReturnReason;
	}

	/**
	 * applyTime is a mutable Date shared with the caller. Copy it first if the caller will reuse
	 * or modify the same instance.
	 */
	public void setApplyTime(Date applyTime) {
		 this.applyTime = applyTime;
	}

	public Date getApplyTime() {
		 return applyTime;
	}

	public void setReturnReason(String returnReason) {
		 this.returnReason = returnReason;
	}

	public String getReturnReason() {
		 return returnReason;
	}

	public void setRefundTime(Date refundTime) {
		 this.refundTime = refundTime;
	}

	public Date getRefundTime() {
		 return refundTime;
	}

	public void setConsigneeAddress(String consigneeAddress) {
		 this.consigneeAddress = consigneeAddress;
	}

	public String getConsigneeAddress() {
		 return consigneeAddress;
	}

	public void setConsigneeName(String consigneeName) {
		 this.consigneeName = consigneeName;
	}

	public String getConsigneeName() {
		 return consigneeName;
	}

	public void setConsigneeMobile(String consigneeMobile) {
		 this.consigneeMobile = consigneeMobile;
	}

	public String getConsigneeMobile() {
		 return consigneeMobile;
	}

	public void setConsigneeCreateTime(Date consigneeCreateTime) {
		 this.consigneeCreateTime = consigneeCreateTime;
	}

	public Date getConsigneeCreateTime() {
		 return consigneeCreateTime;
	}

	public void setCourierNumber(String courierNumber) {
		 this.courierNumber = courierNumber;
	}

	public String getCourierNumber() {
		 return courierNumber;
	}

	public void setLogisticsCompany(String logisticsCompany) {
		 this.logisticsCompany = logisticsCompany;
	}

	public String getLogisticsCompany() {
		 return logisticsCompany;
	}

	public void setLogisticsCompanyId(String logisticsCompanyId) {
		this.logisticsCompanyId = logisticsCompanyId;
	}

	public String getLogisticsCompanyId() {
		return logisticsCompanyId;
	}

	public void setRefundConfirmUserId(Long refundConfirmUserId) {
		 this.refundConfirmUserId = refundConfirmUserId;
	}

	public Long getRefundConfirmUserId() {
		 return refundConfirmUserId;
	}

	public void setRefundNo(String refundNo) {
		 this.refundNo = refundNo;
	}

	public String getRefundNo() {
		 return refundNo;
	}

	public void setAuditReason(String auditReason) {
		 this.auditReason = auditReason;
	}

	public String getAuditReason() {
		 return auditReason;
	}

	public void setAuditUserId(Long auditUserId) {
		 this.auditUserId = auditUserId;
	}

	public Long getAuditUserId() {
		 return auditUserId;
	}

	public void setAuditUserName(String auditUserName) {
		 this.auditUserName = auditUserName;
	}

	public String getAuditUserName() {
		 return auditUserName;
	}

	/**
	 * The freight amount is kept apart from isReturnFreight. Deciding whether this amount is
	 * refunded depends on reading that string flag.
	 */
	public void setFreight(BigDecimal freight) {
		 this.freight = freight;
	}

	public BigDecimal getFreight() {
		 return freight;
	}

	public void setIsAvailable(Integer isAvailable) {
		 this.isAvailable = isAvailable;
	}

	public Integer getIsAvailable() {
		 return isAvailable;
	}

	public void setAuditTime(Date auditTime) {
		 this.auditTime = auditTime;
	}

	public Date getAuditTime() {
		 return auditTime;
	}

	public void setType(Integer type) {
		 this.type = type;
	}

	public Integer getType() {
		 return type;
	}

	public void setReturnCode(String returnCode) {
		 this.returnCode = returnCode;
	}

	public String getReturnCode() {
		 return returnCode;
	}

	public void setIsPickUp(Integer isPickUp) {
		 this.isPickUp = isPickUp;
	}

	public Integer getIsPickUp() {
		 return isPickUp;
	}

	public void setUserCourierNumber(String userCourierNumber) {
		 this.userCourierNumber = userCourierNumber;
	}

	public String getUserCourierNumber() {
		 return userCourierNumber;
	}

	public void setUserLogisticsCompanyId(String userLogisticsCompanyId) {
		 this.userLogisticsCompanyId = userLogisticsCompanyId;
	}

	public String getUserLogisticsCompanyId() {
		 return userLogisticsCompanyId;
	}

	public void setUserLogisticsCompany(String userLogisticsCompany) {
		 this.userLogisticsCompany = userLogisticsCompany;
	}

	public String getUserLogisticsCompany() {
		 return userLogisticsCompany;
	}

	public void setIsReturnFreight(String isReturnFreight) {
		 this.isReturnFreight = isReturnFreight;
	}

	public String getIsReturnFreight() {
		 return isReturnFreight;
	}

	public void setDistributorId(Long distributorId) {
		 this.distributorId = distributorId;
	}

	public Long getDistributorId() {
		 return distributorId;
	}

	public void setSource(String source) {
		 this.source = source;
	}

	public String getSource() {
		 return source;
	}

	/**
	 * The compensatory amount is a separate BigDecimal, and nothing in this class adds it to
	 * either return amount.
	 */
	public void setCompensatoryAmount(BigDecimal compensatoryAmount) {
		 this.compensatoryAmount = compensatoryAmount;
	}

	public BigDecimal getCompensatoryAmount() {
		 return compensatoryAmount;
	}

	public void setGoodsReturnType(Integer goodsReturnType) {
		 this.goodsReturnType = goodsReturnType;
	}

	public Integer getGoodsReturnType() {
		 return goodsReturnType;
	}

	public void setTakeGoodsAddress(String takeGoodsAddress) {
		 this.takeGoodsAddress = takeGoodsAddress;
	}

	public String getTakeGoodsAddress() {
		 return takeGoodsAddress;
	}

	public void setTakeGoodsName(String takeGoodsName) {
		 this.takeGoodsName = takeGoodsName;
	}

	public String getTakeGoodsName() {
		 return takeGoodsName;
	}

	public void setTakeGoodsMobile(String takeGoodsMobile) {
		 this.takeGoodsMobile = takeGoodsMobile;
	}

	public String getTakeGoodsMobile() {
		 return takeGoodsMobile;
	}

	public void setTakeGoodsProvinceCode(String takeGoodsProvinceCode) {
		 this.takeGoodsProvinceCode = takeGoodsProvinceCode;
	}

	public String getTakeGoodsProvinceCode() {
		 return takeGoodsProvinceCode;
	}

	public void setTakeGoodsCityCode(String takeGoodsCityCode) {
		 this.takeGoodsCityCode = takeGoodsCityCode;
	}

	public String getTakeGoodsCityCode() {
		 return takeGoodsCityCode;
	}

	public void setTakeGoodsCountyCode(String takeGoodsCountyCode) {
		 this.takeGoodsCountyCode = takeGoodsCountyCode;
	}

	public String getTakeGoodsCountyCode() {
		 return takeGoodsCountyCode;
	}

	public void setTakeGoodsAreaCode(String takeGoodsAreaCode) {
		 this.takeGoodsAreaCode = takeGoodsAreaCode;
	}

	public String getTakeGoodsAreaCode() {
		 return takeGoodsAreaCode;
	}

	public void setOutOrderCode(String outOrderCode) {
		 this.outOrderCode = outOrderCode;
	}

	public String getOutOrderCode() {
		 return outOrderCode;
	}
	
	public String getOutReturnCode() {
		return outReturnCode;
	}

	public void setOutReturnCode(String outReturnCode) {
		this.outReturnCode = outReturnCode;
	}

	public void setUserGoodOtherContactPhone(String userGoodOtherContactPhone) {
		 this.userGoodOtherContactPhone = userGoodOtherContactPhone;
	}

	public String getUserGoodOtherContactPhone() {
		 return userGoodOtherContactPhone;
	}

	public void setInspectionResult(Integer inspectionResult) {
		 this.inspectionResult = inspectionResult;
	}

	public Integer getInspectionResult() {
		 return inspectionResult;
	}

	public void setInspectionDesc(String inspectionDesc) {
		 this.inspectionDesc = inspectionDesc;
	}

	public String getInspectionDesc() {
		 return inspectionDesc;
	}


    /**
     * The inspection date, result and description are three independent fields, and none is
     * cleared or set when another changes.
     */
    public Date getInspectionDate() {
        return inspectionDate;
    }

    public void setInspectionDate(Date inspectionDate) {
        this.inspectionDate = inspectionDate;
    }
    
    public void setOperatorId(Long operatorId) {
		this.operatorId = operatorId;
	}

	public Long getOperatorId() {
		return operatorId;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}

	public Long getStoreId() {
		return storeId;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getStoreName() {
		return storeName;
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

    /**
     * Unlike the other Str accessors, this returns returnReason unchanged, so it gives null, not
     * "null", when no reason is set. Under the JavaBeans naming convention it appears as an extra
     * read-only property named returnReasonStr.
     */
    public String getReturnReasonStr(){
        return returnReason;
    }
    /**
     * Because type is an Integer, String.valueOf(Object) is the overload used. A null type
     * therefore yields the four-letter text "null" instead of throwing, while type 2 yields "2".
     */
    public String getTypeStr(){
        return String.valueOf(type);
    }

    /**
     * Same conversion as getTypeStr: a status of 5 becomes "5", and an unset status becomes
     * "null", not an empty string.
     */
    public String getReturnStatusStr(){
        return String.valueOf(returnStatus);
    }

    /**
     * Converts sendBackStatus the same way. The class documents no code values for this field, so
     * the text is just the stored number.
     */
    public String getSendBackStatusStr(){
        return String.valueOf(sendBackStatus);
    }

    /**
     * A goodsReturnType of 1 becomes "1" and 0 becomes "0". Callers cannot tell an unset value
     * from a real one except by checking for the text "null".
     */
    public String getGoodsReturnTypeStr(){
        return String.valueOf(goodsReturnType);
    }

    /**
     * serviceReturnReason is already a String, so String.valueOf only matters when it is null,
     * returning "null". getReturnReasonStr, by contrast, passes null through.
     */
    public String getServiceReturnReasonStr(){return String.valueOf(serviceReturnReason);}
}
