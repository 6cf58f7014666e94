package com.calvatro.odts.order.oms.model.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

/**
 * 包裹表vo
 */
@ApiModel("包裹表明细VO")
public class SoPackageItemVO extends BaseVO {

	/**
	 * 包裹编号
	 */
	@ApiModelProperty("包裹编号")
	private String packageCode;

	/**
	 * 格式：150905xxxxxxxx2657 纯数字 6位日期+8位数字+1校验位+3位用户id
	 */
	@ApiModelProperty("格式：150905xxxxxxxx2657 纯数字 6位日期+8位数字+1校验位+3位用户id")
	private String orderCode;

	/**
	 * 父订单编号
	 */
	@ApiModelProperty("父订单编号")
	private String parentOrderCode;

	/**
	 * DO编码
	 */
	@ApiModelProperty("DO编码")
	private String doCode;

	/**
	 * 用户ID
	 */
	@ApiModelProperty("用户ID")
	private Long userId;

	/**
	 * 商家ID
	 */
	@ApiModelProperty("商家ID")
	private Long merchantId;

	/**
	 * 产品ID
	 */
	@ApiModelProperty("产品ID")
	private Long productId;

	/**
	 * 商品ID
	 */
	@ApiModelProperty("商品ID")
	private Long mpId;

	/**
	 * 仓库ID
	 */
	@ApiModelProperty("仓库ID")
	private Long warehouseId;

	/**
	 * 商品总金额
	 */
	@ApiModelProperty("商品总金额")
	private BigDecimal productItemAmount;

	/**
	 * 商品销售单价
	 */
	@ApiModelProperty("商品销售单价")
	private BigDecimal productPriceSale;

	/**
	 * 商品购买数量
	 */
	@ApiModelProperty("商品购买数量")
	private BigDecimal productItemNum;

	/**
	 * 出库数量
	 */
	@ApiModelProperty("出库数量")
	private BigDecimal productItemOutNum;

	/**
	 * 产品中文名
	 */
	@ApiModelProperty("产品中文名")
	private String productCname;

	/**
	 * 产品英文名
	 */
	@ApiModelProperty("产品英文名")
	private String productEname;

	/**
	 * 产品图片URL
	 */
	@ApiModelProperty("产品图片URL")
	private String productPicPath;

	/**
	 * 产品信息版本号
	 */
	@ApiModelProperty("产品信息版本号")
	private Long productVersionNo;

	/**
	 * 商品销售类型 1普通；2海购；3精品；4赠品
	 */
	@ApiModelProperty("商品销售类型 1普通、2海购、3精品、4赠品")
	private Integer productSaleType;
	/**
	 * 0,普通 2积分兑换 3 抽奖 4 满赠
	 */
	@ApiModelProperty("0,普通 2积分兑换 3 抽奖 4 满赠")
	private Integer buyType;

	/**
	 * 产品类型 0:普通产品 1:主系列产品 2:子系列产品 3:捆绑产品 4:实物礼品卡 5:虚拟商品 7:电子礼品卡
	 */
	@ApiModelProperty("产品类型 0:普通产品 1:主系列产品 2:子系列产品 3:捆绑产品 4:实物礼品卡 5:虚拟商品 7:电子礼品卡")
	private Integer productType;

	/**
	 * 分摊到此ITEM的抵用券金额
	 */
	@ApiModelProperty("分摊到此ITEM的抵用券金额")
	private BigDecimal amountShareCoupon;

	/**
	 * 分摊到此ITEM的优惠金额(满立减)
	 */
	@ApiModelProperty("分摊到此ITEM的优惠金额(满立减)")
	private BigDecimal amountSharePromotion;

	/**
	 * 产品毛重
	 */
	@ApiModelProperty("产品毛重")
	private BigDecimal productGrossWeight;

	/**
	 * 商品编码
	 */
	@ApiModelProperty("商品编码")
	private String code;

	/**
	 * 计量单位
	 */
	@ApiModelProperty("计量单位")
	private String unit;

	/**
	 * 产地(国)
	 */
	@ApiModelProperty("产地(国)")
	private String placeOfOrigin;

	/**
	 * 扩展信息，以json形式存储
	 */
	@ApiModelProperty("扩展信息，以json形式存储")
	private String extInfo;

	/**
	 * 是否可用:默认0否;1是
	 */
	@ApiModelProperty("是否可用:默认0否;1是")
	private Integer isAvailable;

	/**
	 * 版本号:默认0,每次更新+1
	 */
	@ApiModelProperty("版本号:默认0,每次更新+1")
	private Integer versionNo;

	/**
	 * 创建人IP
	 */
	@ApiModelProperty("创建人IP")
	private String createUserip;

	/**
	 * 创建人MAC地址
	 */
	@ApiModelProperty("创建人MAC地址")
	private String createUsermac;

	/**
	 * 最后修改人IP
	 */
	@ApiModelProperty("最后修改人IP")
	private String updateUserip;

	/**
	 * 最后修改人MAC
	 */
	@ApiModelProperty("最后修改人MAC")
	private String updateUsermac;

	/**
	 * 客户端程序的版本号
	 */
	@ApiModelProperty("客户端程序的版本号")
	private String clientVersionno;

	/**
	 * 订单itemId
	 */
	@ApiModelProperty("订单itemId")
	private Long soItemId;

	/**
	 * 第三方编码
	 */
	@ApiModelProperty("第三方编码")
	private String thirdMerchantProductCode;

	/**
	 * 品牌名称
	 */
	@ApiModelProperty("品牌名称")
	private String brandName;

	/**
	 * 品牌ID
	 */
	@ApiModelProperty("商品ID")
	private Long brandId;

	/**
	 * 条码
	 */
	@ApiModelProperty("条码")
	private String barCode;

	/**
	 * 货号
	 */
	@ApiModelProperty("货号")
	private String artNo;

	/**
	 * 规格
	 */
	@ApiModelProperty("规格")
	private String standard;

	/**
	 * 行号
	 */
	@ApiModelProperty("行号")
	private Integer lineNo;

	/**
	 * 发货仓库
	 */
	@ApiModelProperty("发货仓库")
	private String warehouseName;

	/**
	 * @param packageCode 
	 *            包裹编号
	 */
	public void setPackageCode(String packageCode){
		// Setters in this class store the value as given, with no null, range or format check, and
		// getters return that same reference; any field left unset reads back as null.
		this.packageCode = packageCode;
	}

	/**
	 * @return 包裹编号
	 */
	public String getPackageCode(){
		return this.packageCode;
	}
	/**
	 * @param orderCode 
	 *            格式：150905xxxxxxxx2657 纯数字 6位日期+8位数字+1校验位+3位用户id
	 */
	public void setOrderCode(String orderCode){
		// Worked example: "150905xxxxxxxx2657" splits into the date 150905, eight digits, the
		// check digit 2 and the user-id part 657, 18 digits in all. The setter does not check this
		// layout.
		this.orderCode = orderCode;
	}

	/**
	 * @return 格式：150905xxxxxxxx2657 纯数字 6位日期+8位数字+1校验位+3位用户id
	 */
	public String getOrderCode(){
		return this.orderCode;
	}
	/**
	 * @param parentOrderCode 
	 *            父订单编号
	 */
	public void setParentOrderCode(String parentOrderCode){
		this.parentOrderCode = parentOrderCode;
	}

	/**
	 * @return 父订单编号
	 */
	public String getParentOrderCode(){
		return this.parentOrderCode;
	}
	/**
	 * @param doCode 
	 *            DO编码
	 */
	public void setDoCode(String doCode){
		this.doCode = doCode;
	}

	/**
	 * @return DO编码
	 */
	public String getDoCode(){
		return this.doCode;
	}
	/**
	 * @param userId 
	 *            用户ID
	 */
	public void setUserId(Long userId){
		this.userId = userId;
	}

	/**
	 * @return 用户ID
	 */
	public Long getUserId(){
		return this.userId;
	}
	/**
	 * @param merchantId 
	 *            商家ID
	 */
	public void setMerchantId(Long merchantId){
		this.merchantId = merchantId;
	}

	/**
	 * @return 商家ID
	 */
	public Long getMerchantId(){
		return this.merchantId;
	}
	/**
	 * @param productId 
	 *            产品ID
	 */
	public void setProductId(Long productId){
		this.productId = productId;
	}

	/**
	 * @return 产品ID
	 */
	public Long getProductId(){
		return this.productId;
	}
	/**
	 * @param mpId 
	 *            商品ID
	 */
	public void setMpId(Long mpId){
		this.mpId = mpId;
	}

	/**
	 * @return 商品ID
	 */
	public Long getMpId(){
		return this.mpId;
	}
	/**
	 * @param warehouseId 
	 *            仓库ID
	 */
	public void setWarehouseId(Long warehouseId){
		this.warehouseId = warehouseId;
	}

	/**
	 * @return 仓库ID
	 */
	public Long getWarehouseId(){
		return this.warehouseId;
	}
	/**
	 * @param productItemAmount 
	 *            商品总金额
	 */
	public void setProductItemAmount(BigDecimal productItemAmount){
		// Nothing in this class derives the total from productPriceSale and productItemNum, so a
		// caller that changes either one has to set the total as well.
		this.productItemAmount = productItemAmount;
	}

	/**
	 * @return 商品总金额
	 */
	public BigDecimal getProductItemAmount(){
		return this.productItemAmount;
	}

	public BigDecimal getProductPriceSale() {
		return this.productPriceSale;
	}

	public void setProductPriceSale(BigDecimal productPriceSale) {
		this.productPriceSale = productPriceSale;
	}

	/**
	 * @param productItemNum 
	 *            商品购买数量
	 */
	public void setProductItemNum(BigDecimal productItemNum){
		// The quantity is a BigDecimal, so it may be fractional. Compare it with compareTo,
		// because equals also compares scale and treats 1 and 1.0 as different.
		this.productItemNum = productItemNum;
	}

	/**
	 * @return 商品购买数量
	 */
	public BigDecimal getProductItemNum(){
		return this.productItemNum;
	}
	/**
	 * @param productItemOutNum 
	 *            出库数量
	 */
	public void setProductItemOutNum(BigDecimal productItemOutNum){
		// The out quantity is held apart from the purchased quantity, and this class does not keep
		// it at or below productItemNum.
		this.productItemOutNum = productItemOutNum;
	}

	/**
	 * @return 出库数量
	 */
	public BigDecimal getProductItemOutNum(){
		return this.productItemOutNum;
	}
	/**
	 * @param productCname 
	 *            产品中文名
	 */
	public void setProductCname(String productCname){
		this.productCname = productCname;
	}

	/**
	 * @return 产品中文名
	 */
	public String getProductCname(){
		return this.productCname;
	}
	/**
	 * @param productEname 
	 *            产品英文名
	 */
	public void setProductEname(String productEname){
		this.productEname = productEname;
	}

	/**
	 * @return 产品英文名
	 */
	public String getProductEname(){
		return this.productEname;
	}
	/**
	 * @param productPicPath 
	 *            产品图片URL
	 */
	public void setProductPicPath(String productPicPath){
		this.productPicPath = productPicPath;
	}

	/**
	 * @return 产品图片URL
	 */
	public String getProductPicPath(){
		return this.productPicPath;
	}
	/**
	 * @param productVersionNo 
	 *            产品信息版本号
	 */
	public void setProductVersionNo(Long productVersionNo){
		this.productVersionNo = productVersionNo;
	}

	/**
	 * @return 产品信息版本号
	 */
	public Long getProductVersionNo(){
		return this.productVersionNo;
	}
	/**
	 * @param productSaleType 
	 *            商品销售类型 1普通；2海购；3精品；4赠品
	 */
	public void setProductSaleType(Integer productSaleType){
		// Only the listed codes 1 to 4 are documented, but any Integer, including null, is
		// accepted.
		this.productSaleType = productSaleType;
	}

	/**
	 * @return 商品销售类型 1普通；2海购；3精品；4赠品
	 */
	public Integer getProductSaleType(){
		return this.productSaleType;
	}
	/**
	 * @param buyType
	 *            0,普通 2积分兑换 3 抽奖 4 满赠
	 */
	public void setBuyType(Integer buyType){
		// The documented codes are 0, 2, 3 and 4, and no meaning is listed for 1. Other values are
		// stored unchanged.
		this.buyType = buyType;
	}

	/**
	 * @return 0,普通 2积分兑换 3 抽奖 4 满赠
	 */
	public Integer getBuyType(){
		return this.buyType;
	}
	/**
	 * @param productType 
	 *            产品类型 0:普通产品 1:主系列产品 2:子系列产品 3:捆绑产品 4:实物礼品卡 5:虚拟商品 7:电子礼品卡
	 */
	public void setProductType(Integer productType){
		// Code 6 has no listed meaning between 5 and 7, and nothing here rejects it or any other
		// value.
		this.productType = productType;
	}

	/**
	 * @return 产品类型 0:普通产品 1:主系列产品 2:子系列产品 3:捆绑产品 4:实物礼品卡 5:虚拟商品 7:电子礼品卡
	 */
	public Integer getProductType(){
		return this.productType;
	}
	/**
	 * @param amountShareCoupon 
	 *            分摊到此ITEM的抵用券金额
	 */
	public void setAmountShareCoupon(BigDecimal amountShareCoupon){
		// This holds only this item's share of the coupon amount. The allocation across items
		// happens outside this class.
		this.amountShareCoupon = amountShareCoupon;
	}

	/**
	 * @return 分摊到此ITEM的抵用券金额
	 */
	public BigDecimal getAmountShareCoupon(){
		return this.amountShareCoupon;
	}
	/**
	 * @param amountSharePromotion 
	 *            分摊到此ITEM的优惠金额(满立减)
	 */
	public void setAmountSharePromotion(BigDecimal amountSharePromotion){
		this.amountSharePromotion = amountSharePromotion;
	}

	/**
	 * @return 分摊到此ITEM的优惠金额(满立减)
	 */
	public BigDecimal getAmountSharePromotion(){
		return this.amountSharePromotion;
	}
	/**
	 * @param productGrossWeight 
	 *            产品毛重
	 */
	public void setProductGrossWeight(BigDecimal productGrossWeight){
		this.productGrossWeight = productGrossWeight;
	}

	/**
	 * @return 产品毛重
	 */
	public BigDecimal getProductGrossWeight(){
		return this.productGrossWeight;
	}
	/**
	 * @param code 
	 *            商品编码
	 */
	public void setCode(String code){
		this.code = code;
	}

	/**
	 * @return 商品编码
	 */
	public String getCode(){
		return this.code;
	}
	/**
	 * @param unit 
	 *            计量单位
	 */
	public void setUnit(String unit){
		this.unit = unit;
	}

	/**
	 * @return 计量单位
	 */
	public String getUnit(){
		return this.unit;
	}
	/**
	 * @param placeOfOrigin 
	 *            产地(国)
	 */
	public void setPlaceOfOrigin(String placeOfOrigin){
		this.placeOfOrigin = placeOfOrigin;
	}

	/**
	 * @return 产地(国)
	 */
	public String getPlaceOfOrigin(){
		return this.placeOfOrigin;
	}
	/**
	 * @param extInfo 
	 *            扩展信息，以json形式存储
	 */
	public void setExtInfo(String extInfo){
		// The JSON is kept as raw text. Nothing here parses or validates it, so malformed JSON is
		// stored and returned unchanged.
		this.extInfo = extInfo;
	}

	/**
	 * @return 扩展信息，以json形式存储
	 */
	public String getExtInfo(){
		return this.extInfo;
	}
	/**
	 * @param isAvailable 
	 *            是否可用:默认0否;1是
	 */
	public void setIsAvailable(Integer isAvailable){
		// The documented default of 0 is not applied here: a new instance returns null until this
		// setter is called.
		this.isAvailable = isAvailable;
	}

	/**
	 * @return 是否可用:默认0否;1是
	 */
	public Integer getIsAvailable(){
		return this.isAvailable;
	}
	/**
	 * @param versionNo 
	 *            版本号:默认0,每次更新+1
	 */
	public void setVersionNo(Integer versionNo){
		// The field starts as null, not 0, and this class never increments it. The +1 on each
		// update is not done by this setter.
		this.versionNo = versionNo;
	}

	/**
	 * @return 版本号:默认0,每次更新+1
	 */
	public Integer getVersionNo(){
		return this.versionNo;
	}
	/**
	 * @param createUserip 
	 *            创建人IP
	 */
	public void setCreateUserip(String createUserip){
		this.createUserip = createUserip;
	}

	/**
	 * @return 创建人IP
	 */
	public String getCreateUserip(){
		return this.createUserip;
	}
	/**
	 * @param createUsermac 
	 *            创建人MAC地址
	 */
	public void setCreateUsermac(String createUsermac){
		this.createUsermac = createUsermac;
	}

	/**
	 * @return 创建人MAC地址
	 */
	public String getCreateUsermac(){
		return this.createUsermac;
	}
	/**
	 * @param updateUserip 
	 *            最后修改人IP
	 */
	public void setUpdateUserip(String updateUserip){
		this.updateUserip = updateUserip;
	}

	/**
	 * @return 最后修改人IP
	 */
	public String getUpdateUserip(){
		return this.updateUserip;
	}
	/**
	 * @param updateUsermac 
	 *            最后修改人MAC
	 */
	public void setUpdateUsermac(String updateUsermac){
		this.updateUsermac = updateUsermac;
	}

	/**
	 * @return 最后修改人MAC
	 */
	public String getUpdateUsermac(){
		return this.updateUsermac;
	}
	/**
	 * @param clientVersionno 
	 *            客户端程序的版本号
	 */
	public void setClientVersionno(String clientVersionno){
		this.clientVersionno = clientVersionno;
	}

	/**
	 * @return 客户端程序的版本号
	 */
	public String getClientVersionno(){
		return this.clientVersionno;
	}
	/**
	 * @param soItemId 
	 *            订单itemId
	 */
	public void setSoItemId(Long soItemId){
		// This links the package line to a single order item.
		this.soItemId = soItemId;
	}

	/**
	 * @return 订单itemId
	 */
	public Long getSoItemId(){
		return this.soItemId;
	}
	/**
	 * @param thirdMerchantProductCode 
	 *            第三方编码
	 */
	public void setThirdMerchantProductCode(String thirdMerchantProductCode){
		this.thirdMerchantProductCode = thirdMerchantProductCode;
	}

	/**
	 * @return 第三方编码
	 */
	public String getThirdMerchantProductCode(){
		return this.thirdMerchantProductCode;
	}
	/**
	 * @param brandName 
	 *            品牌名称
	 */
	public void setBrandName(String brandName){
		this.brandName = brandName;
	}

	/**
	 * @return 品牌名称
	 */
	public String getBrandName(){
		return this.brandName;
	}
	/**
	 * @param brandId 
	 *            品牌ID
	 */
	public void setBrandId(Long brandId){
		this.brandId = brandId;
	}

	/**
	 * @return 品牌ID
	 */
	public Long getBrandId(){
		return this.brandId;
	}
	/**
	 * @param barCode 
	 *            条码
	 */
	public void setBarCode(String barCode){
		this.barCode = barCode;
	}

	/**
	 * @return 条码
	 */
	public String getBarCode(){
		return this.barCode;
	}
	/**
	 * @param artNo 
	 *            货号
	 */
	public void setArtNo(String artNo){
		this.artNo = artNo;
	}

	/**
	 * @return 货号
	 */
	public String getArtNo(){
		return this.artNo;
	}
	/**
	 * @param standard 
	 *            规格
	 */
	public void setStandard(String standard){
		this.standard = standard;
	}

	/**
	 * @return 规格
	 */
	public String getStandard(){
		return this.standard;
	}
	/**
	 * @param lineNo 
	 *            行号
	 */
	public void setLineNo(Integer lineNo){
		this.lineNo = lineNo;
	}

	/**
	 * @return 行号
	 */
	public Integer getLineNo(){
		return this.lineNo;
	}
	/**
	 * @param warehouseName 
	 *            发货仓库
	 */
	public void setWarehouseName(String warehouseName){
		this.warehouseName = warehouseName;
	}

	/**
	 * @return 发货仓库
	 */
	public String getWarehouseName(){
		return this.warehouseName;
	}
}
