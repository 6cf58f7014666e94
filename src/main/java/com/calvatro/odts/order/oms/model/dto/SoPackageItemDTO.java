/*
 * Holds one product line of a package as a plain mutable bean: each field is a private value with
 * a public setter and getter, and no method does more than assign or return. The Bean Validation
 * annotations on the fields are checked only when a validator is run on an instance. The Swagger
 * annotations only describe the fields in the API documentation, so the maximum length notes on
 * numeric fields are not enforced by anything here. Values come in through setters and go out
 * through getters, and no field is tied to another, so totals, prices and quantities are not kept
 * consistent by this class.
 */
package com.calvatro.odts.order.oms.model.dto;

import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * 包裹表明细DTO
 */
@ApiModel(value = "包裹表明细DTO")
public class SoPackageItemDTO implements IEntity {
	@ApiModelProperty(value = "")
	private Long id;
	
	  // ==============  表字段 ==============
	/**
	 * 包裹编号
	 */
    @NotNull
    @Size(min=1, max = 24)
    @ApiModelProperty(value = "包裹编号", notes = "最大长度：24")
	private String packageCode;

	/**
	 * 订单编号:格式 年+月+日+8位顺序号,例如:150905xxxxxxxx2657(包含一位校验位)
	 */
    @NotNull
    @Size(min=1, max = 20)
    @ApiModelProperty(value = "格式：150905xxxxxxxx2657 纯数字 6位日期+8位数字+1校验位+3位用户id", notes = "最大长度：20")
	private String orderCode;

	/**
	 * 父订单编号
	 */
    @Size(min=0, max = 20)
    @ApiModelProperty(value = "父订单编号", notes = "最大长度：20")
	private String parentOrderCode;

	/**
	 * DO编码
	 */
    @Size(min=0, max = 24)
    @ApiModelProperty(value = "DO编码", notes = "最大长度：24")
	private String doCode;

	/**
	 * 用户ID
	 */
    @ApiModelProperty(value = "用户ID", notes = "最大长度：19")
	private Long userId;

	/**
	 * 商家ID
	 */
    @ApiModelProperty(value = "商家ID", notes = "最大长度：19")
	private Long merchantId;

	/**
	 * 产品ID
	 */
    @ApiModelProperty(value = "产品ID", notes = "最大长度：19")
	private Long productId;

	/**
	 * 商品ID
	 */
    @ApiModelProperty(value = "商品ID", notes = "最大长度：19")
	private Long mpId;

	/**
	 * 仓库ID
	 */
    @ApiModelProperty(value = "仓库ID", notes = "最大长度：19")
	private Long warehouseId;

	/**
	 * 商品总金额
	 */
    @ApiModelProperty(value = "商品总金额", notes = "最大长度：18")
	private BigDecimal productItemAmount;

	/**
	 * 商品销售单价
	 */
    @ApiModelProperty(value = "商品销售单价", notes = "最大长度：18")
	private BigDecimal productPriceSale;

	/**
	 * 商品购买数量
	 */
    @ApiModelProperty(value = "商品购买数量", notes = "最大长度：10")
	private BigDecimal productItemNum;

	/**
	 * 出库数量
	 */
    @ApiModelProperty(value = "出库数量", notes = "最大长度：10")
	private BigDecimal productItemOutNum;

	/**
	 * 产品中文名
	 */
    @Size(min=0, max = 1024)
    @ApiModelProperty(value = "产品中文名", notes = "最大长度：1024")
	private String productCname;

	/**
	 * 产品英文名
	 */
    @Size(min=0, max = 1024)
    @ApiModelProperty(value = "产品英文名", notes = "最大长度：1024")
	private String productEname;

	/**
	 * 产品图片URL
	 */
    @Size(min=0, max = 300)
    @ApiModelProperty(value = "产品图片URL", notes = "最大长度：300")
	private String productPicPath;

	/**
	 * 产品信息版本号
	 */
    @ApiModelProperty(value = "产品信息版本号", notes = "最大长度：19")
	private Long productVersionNo;

	/**
	 * 商品销售类型 1普通、2海购、3精品、4赠品
	 */
    @ApiModelProperty(value = "商品销售类型 1普通、2海购、3精品、4赠品", notes = "最大长度：10")
	private Integer productSaleType;

	/**
	 * 0,普通 2积分兑换 3 抽奖 4 满赠
	 */
    @ApiModelProperty(value = "0,普通 2积分兑换 3 抽奖 4 满赠", notes = "最大长度：10")
	private Integer buyType;

	/**
	 * 产品类型 0:普通产品 1:主系列产品 2:子系列产品 3:捆绑产品 4:实物礼品卡 5:虚拟商品 7:电子礼品卡
	 */
    @ApiModelProperty(value = "产品类型 0:普通产品 1:主系列产品 2:子系列产品 3:捆绑产品 4:实物礼品卡 5:虚拟商品 7:电子礼品卡", notes = "最大长度：10")
	private Integer productType;

	/**
	 * 分摊到此ITEM的抵用券金额
	 */
    @ApiModelProperty(value = "分摊到此ITEM的抵用券金额", notes = "最大长度：18")
	private BigDecimal amountShareCoupon;

	/**
	 * 分摊到此ITEM的优惠金额(满立减)
	 */
    @ApiModelProperty(value = "分摊到此ITEM的优惠金额(满立减)", notes = "最大长度：18")
	private BigDecimal amountSharePromotion;

	/**
	 * 产品毛重
	 */
    @ApiModelProperty(value = "产品毛重", notes = "最大长度：18")
	private BigDecimal productGrossWeight;

	/**
	 * 商品编码
	 */
    @Size(min=0, max = 50)
    @ApiModelProperty(value = "商品编码", notes = "最大长度：50")
	private String code;

	/**
	 * 计量单位
	 */
    @Size(min=0, max = 50)
    @ApiModelProperty(value = "计量单位", notes = "最大长度：50")
	private String unit;

	/**
	 * 产地(国)
	 */
    @Size(min=0, max = 255)
    @ApiModelProperty(value = "产地(国)", notes = "最大长度：255")
	private String placeOfOrigin;

	/**
	 * 扩展信息，以json形式存储
	 */
    @Size(min=0, max = 4000)
    @ApiModelProperty(value = "扩展信息，以json形式存储", notes = "最大长度：4000")
	private String extInfo;

	/**
	 * 是否可用:默认0否;1是
	 */
    @ApiModelProperty(value = "是否可用:默认0否;1是", notes = "最大长度：10")
	private Integer isAvailable;

	/**
	 * 版本号:默认0,每次更新+1
	 */
    @ApiModelProperty(value = "版本号:默认0,每次更新+1", notes = "最大长度：10")
	private Integer versionNo;

	/**
	 * 创建人IP
	 */
    @Size(min=0, max = 60)
    @ApiModelProperty(value = "创建人IP", notes = "最大长度：60")
	private String createUserip;

	/**
	 * 创建人MAC地址
	 */
    @Size(min=0, max = 60)
    @ApiModelProperty(value = "创建人MAC地址", notes = "最大长度：60")
	private String createUsermac;

	/**
	 * 最后修改人IP
	 */
    @Size(min=0, max = 60)
    @ApiModelProperty(value = "最后修改人IP", notes = "最大长度：60")
	private String updateUserip;

	/**
	 * 最后修改人MAC
	 */
    @Size(min=0, max = 60)
    @ApiModelProperty(value = "最后修改人MAC", notes = "最大长度：60")
	private String updateUsermac;

	/**
	 * 客户端程序的版本号
	 */
    @Size(min=0, max = 40)
    @ApiModelProperty(value = "客户端程序的版本号", notes = "最大长度：40")
	private String clientVersionno;

	/**
	 * 订单itemId
	 */
    @ApiModelProperty(value = "订单itemId", notes = "最大长度：19")
	private Long soItemId;

	/**
	 * 第三方编码
	 */
    @Size(min=0, max = 80)
    @ApiModelProperty(value = "第三方编码", notes = "最大长度：80")
	private String thirdMerchantProductCode;

	/**
	 * 品牌名称
	 */
	@Size(min=0, max = 50)
	@ApiModelProperty(value = "品牌名称", notes = "最大长度：512")
	private String brandName;

	/**
	 * 品牌ID
	 */
	@ApiModelProperty(value = "商品ID", notes = "最大长度：19")
	private Long brandId ;

	/**
	 * 条码
	 */
	@Size(min=0, max = 50)
	@ApiModelProperty(value = "条码", notes = "最大长度：50")
	private String barCode;

	/**
	 * 货号
	 */
	@Size(min=0, max = 50)
	@ApiModelProperty(value = "货号", notes = "最大长度：50")
	private String artNo;

	/**
	 * 规格
	 */
	@Size(min=0, max = 255)
	@ApiModelProperty(value = "规格", notes = "最大长度：255")
	private String standard;

	/**
	 * 行号
	 */
	@ApiModelProperty(value = "行号", notes = "最大长度：10")
	private Integer lineNo;

	/**
	 * 发货仓库
	 */
	@Size(min=0, max = 50)
	@ApiModelProperty(value = "发货仓库", notes = "最大长度：255")
	private String warehouseName;

	/**
	 * Stores the reference as given; null is accepted and no other field is touched.
	 */
	public void setId(Long id){
		this.id=id;
	}
	
	public Long getId(){
		return id;
	}
	
    
	public void setPackageCode(String packageCode){
	 	this.packageCode = packageCode;
	}
	
	public String getPackageCode(){
		return packageCode;
	}
	
    
	/**
	 * The documented format adds up to 6 date digits + 8 digits + 1 check digit + 3 user id digits
	 * = 18 characters, which fits under the limit of 20; this setter checks neither the format,
	 * the digits nor the length.
	 */
	public void setOrderCode(String orderCode){
	 	this.orderCode = orderCode;
	}
	
	public String getOrderCode(){
		return orderCode;
	}
	
    
	public void setParentOrderCode(String parentOrderCode){
	 	this.parentOrderCode = parentOrderCode;
	}
	
	public String getParentOrderCode(){
		return parentOrderCode;
	}
	
    
	public void setDoCode(String doCode){
	 	this.doCode = doCode;
	}
	
	public String getDoCode(){
		return doCode;
	}
	
    
	/**
	 * The Long ids such as userId, merchantId, productId and mpId have no constraints, so null is
	 * allowed; the 19-character note matches the digit count of Long.MAX_VALUE,
	 * 9223372036854775807.
	 */
	public void setUserId(Long userId){
	 	this.userId = userId;
	}
	
	public Long getUserId(){
		return userId;
	}
	
    
	public void setMerchantId(Long merchantId){
	 	this.merchantId = merchantId;
	}
	
	public Long getMerchantId(){
		return merchantId;
	}
	
    
	public void setProductId(Long productId){
	 	this.productId = productId;
	}
	
	public Long getProductId(){
		return productId;
	}
	
    
	public void setMpId(Long mpId){
	 	this.mpId = mpId;
	}
	
	public Long getMpId(){
		return mpId;
	}
	
    
	public void setWarehouseId(Long warehouseId){
	 	this.warehouseId = warehouseId;
	}
	
	public Long getWarehouseId(){
		return warehouseId;
	}
	
    
	/**
	 * Amounts are BigDecimal, so no binary floating-point rounding occurs. Comparing two amounts
	 * with equals also compares scale: 10.0 and 10.00 are unequal under equals while compareTo
	 * returns 0.
	 */
	public void setProductItemAmount(BigDecimal productItemAmount){
	 	this.productItemAmount = productItemAmount;
	}
	
	public BigDecimal getProductItemAmount(){
		return productItemAmount;
	}

	/**
	 * Nothing here derives productItemAmount from this price times productItemNum; with price
	 * 12.50 and quantity 3, the amount holds 37.50 only if a caller sets it that way.
	 */
	public BigDecimal getProductPriceSale() {
		return productPriceSale;
	}

	public void setProductPriceSale(BigDecimal productPriceSale) {
		this.productPriceSale = productPriceSale;
	}

	/**
	 * The quantity is a BigDecimal rather than an integer type, so a fractional value like 1.5 can
	 * be stored, and no constraint keeps it non-negative.
	 */
	public void setProductItemNum(BigDecimal productItemNum){
	 	this.productItemNum = productItemNum;
	}
	
	public BigDecimal getProductItemNum(){
		return productItemNum;
	}
	
    
	/**
	 * No check relates the outbound quantity to productItemNum; the two are set and read
	 * independently.
	 */
	public void setProductItemOutNum(BigDecimal productItemOutNum){
	 	this.productItemOutNum = productItemOutNum;
	}
	
	public BigDecimal getProductItemOutNum(){
		return productItemOutNum;
	}
	
    
	public void setProductCname(String productCname){
	 	this.productCname = productCname;
	}
	
	public String getProductCname(){
		return productCname;
	}
	
    
	public void setProductEname(String productEname){
	 	this.productEname = productEname;
	}
	
	public String getProductEname(){
		return productEname;
	}
	
    
	public void setProductPicPath(String productPicPath){
	 	this.productPicPath = productPicPath;
	}
	
	public String getProductPicPath(){
		return productPicPath;
	}
	
    
	public void setProductVersionNo(Long productVersionNo){
	 	this.productVersionNo = productVersionNo;
	}
	
	public Long getProductVersionNo(){
		return productVersionNo;
	}
	
    
	/**
	 * Stored as the raw Integer code listed on the field. No constraint restricts it to those
	 * values, so any Integer or null passes validation; the same holds for buyType and
	 * productType.
	 */
	public void setProductSaleType(Integer productSaleType){
	 	this.productSaleType = productSaleType;
	}
	
	public Integer getProductSaleType(){
		return productSaleType;
	}
	
    
	public void setBuyType(Integer buyType){
	 	this.buyType = buyType;
	}
	
	public Integer getBuyType(){
		return buyType;
	}
	
    
	public void setProductType(Integer productType){
	 	this.productType = productType;
	}
	
	public Integer getProductType(){
		return productType;
	}
	
    
	/**
	 * The coupon share and the promotion share are separate fields, and nothing here subtracts
	 * either from productItemAmount, so any net amount has to be computed by the caller.
	 */
	public void setAmountShareCoupon(BigDecimal amountShareCoupon){
	 	this.amountShareCoupon = amountShareCoupon;
	}
	
	public BigDecimal getAmountShareCoupon(){
		return amountShareCoupon;
	}
	
    
	public void setAmountSharePromotion(BigDecimal amountSharePromotion){
	 	this.amountSharePromotion = amountSharePromotion;
	}
	
	public BigDecimal getAmountSharePromotion(){
		return amountSharePromotion;
	}
	
    
	/**
	 * The weight is a BigDecimal with no unit or scale fixed by this class.
	 */
	public void setProductGrossWeight(BigDecimal productGrossWeight){
	 	this.productGrossWeight = productGrossWeight;
	}
	
	public BigDecimal getProductGrossWeight(){
		return productGrossWeight;
	}
	
    
	public void setCode(String code){
	 	this.code = code;
	}
	
	public String getCode(){
		return code;
	}
	
    
	public void setUnit(String unit){
	 	this.unit = unit;
	}
	
	public String getUnit(){
		return unit;
	}
	
    
	public void setPlaceOfOrigin(String placeOfOrigin){
	 	this.placeOfOrigin = placeOfOrigin;
	}
	
	public String getPlaceOfOrigin(){
		return placeOfOrigin;
	}
	
    
	/**
	 * The JSON is kept as an opaque string of up to 4000 characters; this class neither parses it
	 * nor validates its structure.
	 */
	public void setExtInfo(String extInfo){
	 	this.extInfo = extInfo;
	}
	
	public String getExtInfo(){
		return extInfo;
	}
	
    
	/**
	 * Stored as an Integer flag rather than a boolean, so null and values other than 0 and 1 can
	 * also be held.
	 */
	public void setIsAvailable(Integer isAvailable){
	 	this.isAvailable = isAvailable;
	}
	
	public Integer getIsAvailable(){
		return isAvailable;
	}
	
    
	/**
	 * The setter stores the value as given and does not increment it; any +1 per update has to
	 * happen where the record is written.
	 */
	public void setVersionNo(Integer versionNo){
	 	this.versionNo = versionNo;
	}
	
	public Integer getVersionNo(){
		return versionNo;
	}
	
    
	/**
	 * The 60-character limit applies to each of the four IP and MAC fields, so a full-form IPv6
	 * address of 39 characters fits.
	 */
	public void setCreateUserip(String createUserip){
	 	this.createUserip = createUserip;
	}
	
	public String getCreateUserip(){
		return createUserip;
	}
	
    
	public void setCreateUsermac(String createUsermac){
	 	this.createUsermac = createUsermac;
	}
	
	public String getCreateUsermac(){
		return createUsermac;
	}
	
    
	public void setUpdateUserip(String updateUserip){
	 	this.updateUserip = updateUserip;
	}
	
	public String getUpdateUserip(){
		return updateUserip;
	}
	
    
	public void setUpdateUsermac(String updateUsermac){
	 	this.updateUsermac = updateUsermac;
	}
	
	public String getUpdateUsermac(){
		return updateUsermac;
	}
	
    
	public void setClientVersionno(String clientVersionno){
	 	this.clientVersionno = clientVersionno;
	}
	
	public String getClientVersionno(){
		return clientVersionno;
	}
	
    
	/**
	 * Holds the id of the order item this package line comes from; like the other Long ids, it may
	 * be null.
	 */
	public void setSoItemId(Long soItemId){
	 	this.soItemId = soItemId;
	}
	
	public Long getSoItemId(){
		return soItemId;
	}
	
    
	public void setThirdMerchantProductCode(String thirdMerchantProductCode){
	 	this.thirdMerchantProductCode = thirdMerchantProductCode;
	}
	
	public String getThirdMerchantProductCode(){
		return thirdMerchantProductCode;
	}

	/**
	 * These one-line accessors behave exactly like the multi-line ones above: a plain assignment
	 * and a plain return.
	 */
	public void setBrandName(String brandName){this.brandName = brandName;}
	public String getBrandName(){return brandName;}

	public void setBrandId(Long brandId){this.brandId = brandId;}
	public Long getBrandId(){return brandId;}

	public void setBarCode(String barCode){this.barCode = barCode;}
	public String getBarCode(){return barCode;}

	public void setArtNo(String artNo){this.artNo = artNo;}
	public String getArtNo(){return artNo;}

	public void setStandard(String standard){this.standard = standard;}
	public String getStandard(){return standard;}

	/**
	 * Line numbers are not checked for uniqueness or order within a package.
	 */
	public void setLineNo(Integer lineNo){this.lineNo = lineNo;}
	public Integer getLineNo(){return lineNo;}

	/**
	 * warehouseName is set independently of warehouseId, and nothing here keeps the two in step.
	 */
	public void setWarehouseName(String warehouseName){this.warehouseName = warehouseName;}
	public String getWarehouseName(){return warehouseName;}
}
