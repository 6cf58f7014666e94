/*
 * Carries one ingredient line of an order item as a mutable bean: order and item references,
 * product and warehouse identifiers, unit, quantity and money values, a type code and free-form
 * extra data, each with a plain getter and setter. No member computes or checks anything, so any
 * relation between the fields has to be kept by the code that fills it. The annotations only
 * describe fields for API documentation. It extends BaseVO, so that class's members come along.
 */
package com.calvatro.odts.order.oms.model.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

/**
 *
 * 订单商品item的配料 VO.
 *
 */
@ApiModel(value = "SoItemIngredientVO")
public class SoItemIngredientVO extends BaseVO {
	/**
	 * The setter does not check the described layout, so a code of any length or with non-digit
	 * characters is stored as given.
	 */
	@ApiModelProperty(value = "格式：150905xxxxxxxx2657 纯数字 6位日期+8位数字+1校验位+3位用户id" )
	private String                orderCode;

	@ApiModelProperty(value = "商家商品id" )
	private Long mpId;

	@ApiModelProperty(value = "店铺商品ID" )
	private Long                storeMpId;

	@ApiModelProperty(value = "仓库ID" )
	private Long                warehouseId;

	@ApiModelProperty(value = "仓库类型" )
	private Integer                warehouseType;

	@ApiModelProperty(value = "店铺id" )
	private Long                storeId;

	@ApiModelProperty(value = "产品中文名" )
	private String                productCname;

	/**
	 * The total is held separately from price and quantity and is not derived here: a price of
	 * 2.50 and a quantity of 3 do not set it to 7.50, so the caller must.
	 */
	@ApiModelProperty(value = "商品总金额" )
	private BigDecimal                productItemAmount;

	/**
	 * Quantity is a BigDecimal rather than an integer, so fractional amounts such as 0.5 of a unit
	 * can be carried.
	 */
	@ApiModelProperty(value = "商品购买数量" )
	private BigDecimal productItemNum;

	@ApiModelProperty(value = "商品销售价" )
	private BigDecimal                productPriceSale;

	/**
	 * Links this ingredient to its order item by id, and nothing here checks that the item belongs
	 * to the order in orderCode.
	 */
	@ApiModelProperty(value = "soItemId" )
	private Long                soItemId;

	@ApiModelProperty(value = "单位编码" )
	private String              productUnitCode;

	@ApiModelProperty(value = "单位" )
	private String              productUnit;

	/**
	 * Boxed Integer, so an unset value reads as null, and values other than 1 and 2 are stored
	 * without complaint.
	 */
	@ApiModelProperty(value = "1 辅料 2 制作原料" )
	private Integer             type;

	@ApiModelProperty(value = "是否可用:默认0否;1是" )
	private Integer                isAvailable;

	@ApiModelProperty(value = "虚拟仓库ID" )
	private Long virtalWarehouseId;

	/**
	 * Kept as raw JSON text that this class neither parses nor validates, so malformed JSON passes
	 * through untouched.
	 */
	@ApiModelProperty(value = "扩展信息，以json形式存储" )
	private String                extInfo;

	/**
	 * This field and the two after it have no ApiModelProperty, so they carry no description in
	 * the generated API model.
	 */
	private String displayInfo;

	private Long groupId;

	private String groupName;

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}


	public Long getStoreMpId() {
		return storeMpId;
	}

	public void setStoreMpId(Long storeMpId) {
		this.storeMpId = storeMpId;
	}

	public Long getWarehouseId() {
		return warehouseId;
	}

	public void setWarehouseId(Long warehouseId) {
		this.warehouseId = warehouseId;
	}

	public Long getStoreId() {
		return storeId;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}

	public BigDecimal getProductItemAmount() {
		return productItemAmount;
	}

	public void setProductItemAmount(BigDecimal productItemAmount) {
		this.productItemAmount = productItemAmount;
	}

	public BigDecimal getProductItemNum() {
		return productItemNum;
	}

	public void setProductItemNum(BigDecimal productItemNum) {
		this.productItemNum = productItemNum;
	}

	public BigDecimal getProductPriceSale() {
		return productPriceSale;
	}

	public void setProductPriceSale(BigDecimal productPriceSale) {
		this.productPriceSale = productPriceSale;
	}

	public Long getSoItemId() {
		return soItemId;
	}

	public void setSoItemId(Long soItemId) {
		this.soItemId = soItemId;
	}

	public Integer getIsAvailable() {
		return isAvailable;
	}

	public void setIsAvailable(Integer isAvailable) {
		this.isAvailable = isAvailable;
	}

	public Long getMpId() {
		return mpId;
	}

	public void setMpId(Long mpId) {
		this.mpId = mpId;
	}

	public Integer getWarehouseType() {
		return warehouseType;
	}

	public void setWarehouseType(Integer warehouseType) {
		this.warehouseType = warehouseType;
	}

	public String getProductCname() {
		return productCname;
	}

	public void setProductCname(String productCname) {
		this.productCname = productCname;
	}

	public String getProductUnitCode() {
		return productUnitCode;
	}

	public void setProductUnitCode(String productUnitCode) {
		this.productUnitCode = productUnitCode;
	}

	public String getProductUnit() {
		return productUnit;
	}

	public void setProductUnit(String productUnit) {
		this.productUnit = productUnit;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Long getVirtalWarehouseId() {
		return virtalWarehouseId;
	}

	public void setVirtalWarehouseId(Long virtalWarehouseId) {
		this.virtalWarehouseId = virtalWarehouseId;
	}

	public String getDisplayInfo() {
		return displayInfo;
	}

	public void setDisplayInfo(String displayInfo) {
		this.displayInfo = displayInfo;
	}

	public String getExtInfo() {
		return extInfo;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}
}
