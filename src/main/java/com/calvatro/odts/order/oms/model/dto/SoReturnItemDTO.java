/*
 * Carries one returned line item of an after-sales return: ids that tie it to the return, the
 * order and the original sold item, plus product details, quantities and money amounts. The class
 * holds no logic, and each getter and setter reads or writes one field directly, so callers can
 * fill and read it in any order. The Bean Validation annotations declare which fields are required
 * and how long strings may be, but they only apply when a validator is run on the object. The
 * notes text in the Swagger annotations only documents sizes and enforces nothing.
 */
package com.calvatro.odts.order.oms.model.dto;

import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * 售后退货子表 
 */
@ApiModel(value="DTO")
public class SoReturnItemDTO implements IEntity {

	@ApiModelProperty
	private Long id;
	/**
	 * Required: validation fails when returnId is null. The 19 in the notes matches the digit
	 * count of the largest Long but is never checked.
	 */
	@NotNull
	@ApiModelProperty(value = "退货id", notes = "最大长度：19")
	private Long returnId;
	/**
	 * Must be present and 1 to 20 characters long: an empty string fails, a one-character code
	 * passes, and a 21-character code fails.
	 */
	@NotNull
	@Size(min = 1, max = 20)
	@ApiModelProperty(value = "订单编号", notes = "最大长度：20")
	private String orderCode;
	@ApiModelProperty(value = "商家ID", notes = "最大长度：19")
	private Long merchantId;
	@ApiModelProperty(value = "商品ID", notes = "最大长度：19")
	private Long mpId;
	/**
	 * Being a BigDecimal, it can hold fractional quantities such as 1.5; the maximum length in the
	 * notes is documentation only.
	 */
	@ApiModelProperty(value = "商品购买数量", notes = "最大长度：10")
	private BigDecimal productItemNum;
	@Size(min = 0, max = 20)
	@ApiModelProperty(value = "计件单位", notes = "最大长度：20")
	private String pieceworkUnit;
	@ApiModelProperty(value = "商品总金额", notes = "最大长度：18")
	private BigDecimal productTotalAmount;
	/**
	 * Stored separately from productItemNum and originalReturnProductItemNum, and nothing in this
	 * class compares the returned quantity with the purchased one.
	 */
	@ApiModelProperty(value = "退回商品购买数量", notes = "最大长度：10")
	private BigDecimal returnProductItemNum;
	/**
	 * A second return quantity kept beside returnProductItemNum; setting either one never changes
	 * the other.
	 */
	@ApiModelProperty("原始售后商品数量")
	private BigDecimal originalReturnProductItemNum;
	/**
	 * amountShareActualReturn and actualReturnAmount are separate fields with separate accessors,
	 * so writing one leaves the other as it was.
	 */
	@ApiModelProperty(value = "分摊到每个商品的实际退款金额", notes = "最大长度：18")
	private BigDecimal amountShareActualReturn;
	@Size(min = 0, max = 1024)
	@ApiModelProperty(value = "产品中文名", notes = "最大长度：1024")
	private String productCname;
	/**
	 * The documented codes are 0 for no, the default, and 1 for yes. As an Integer it stays null
	 * rather than 0 until set, and nothing here limits it to those two values.
	 */
	@ApiModelProperty(value = "是否可用:默认0否;1是", notes = "最大长度：10")
	private Integer isAvailable;
	@Size(min = 0, max = 255)
	@ApiModelProperty(value = "图片URL", notes = "最大长度：255")
	private String productPicPath;
	/**
	 * Links this return line to the id of the original sold item row, which the description names
	 * as the so_item table.
	 */
	@ApiModelProperty(value = "so_item表id", notes = "最大长度：19")
	private Long soItemId;
	@ApiModelProperty(value = "商品销售单价", notes = "最大长度：18")
	private BigDecimal productPriceSale;
	/**
	 * The documented codes are 0 normal purchase, 2 points exchange, 3 lottery and 4
	 * spend-threshold gift, with 1 not listed; the field accepts any Integer.
	 */
	@ApiModelProperty(value = "0,普通 2积分兑换 3 抽奖 4 满赠", notes = "最大长度：10")
	private Integer buyType;
	@ApiModelProperty(value = "产品结算价格", notes = "最大长度：18")
	private BigDecimal productPriceSettle;
	@Size(min = 0, max = 50)
	@ApiModelProperty(value = "商品编码", notes = "最大长度：50")
	private String code;
	/**
	 * Free-form extension text for the original product, capped at 4000 characters when validated.
	 */
	@Size(min = 0, max = 4000)
	@ApiModelProperty(value = "原商品扩展信息", notes = "最大长度：4000")
	private String extInfo;
	@Size(min = 0, max = 50)
	@ApiModelProperty(value = "品牌名称 ", notes = "最大长度：512")
	private String brandName;
	@ApiModelProperty(value = "商品ID", notes = "最大长度：19")
	private Long brandId;
	/**
	 * Like the quantity pair above, applyReturnAmount and originalApplyReturnAmount are set
	 * independently; the class never derives one from the other.
	 */
	@ApiModelProperty(value = "应退金额", notes = "最大长度：18")
	private BigDecimal applyReturnAmount;
	@ApiModelProperty("原始申请金额")
	private BigDecimal originalApplyReturnAmount;
	@ApiModelProperty(value = "实际分摊的退款金额", notes = "最大长度：18")
	private BigDecimal actualReturnAmount;
	/**
	 * 商家商品编码
	 */
	private String thirdMerchantProductCode;

	/**
	 * 售后商品类型
	 */
	private Integer type;

	/**
	 * None of the three set-meal fields has a validation constraint, so each may be null or any
	 * length, and setmealNum is null until set.
	 */
	@ApiModelProperty(value = "套餐编码")
	private String setmealCode;

	@ApiModelProperty(value = "套餐名称")
	private String setmealName;

	@ApiModelProperty(value = "套餐数量")
	private Integer setmealNum;

	public void setId(Long id) {
		this.id = id;
	}

	public Long getId() {
		return this.id;
	}
	public void setReturnId(Long returnId) {
		this.returnId = returnId;
	}

	public Long getReturnId() {
		return this.returnId;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getOrderCode() {
		return this.orderCode;
	}
	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}

	public Long getMerchantId() {
		return this.merchantId;
	}
	public void setMpId(Long mpId) {
		this.mpId = mpId;
	}

	public Long getMpId() {
		return this.mpId;
	}
	public void setProductItemNum(BigDecimal productItemNum) {
		this.productItemNum = productItemNum;
	}

	public BigDecimal getProductItemNum() {
		return this.productItemNum;
	}
	public void setPieceworkUnit(String pieceworkUnit) {
		this.pieceworkUnit = pieceworkUnit;
	}

	public String getPieceworkUnit() {
		return this.pieceworkUnit;
	}
	public void setProductTotalAmount(BigDecimal productTotalAmount) {
		this.productTotalAmount = productTotalAmount;
	}

	public BigDecimal getProductTotalAmount() {
		return this.productTotalAmount;
	}
	public void setReturnProductItemNum(BigDecimal returnProductItemNum) {
		this.returnProductItemNum = returnProductItemNum;
	}

	public BigDecimal getReturnProductItemNum() {
		return this.returnProductItemNum;
	}

	public BigDecimal getOriginalReturnProductItemNum() {
		return originalReturnProductItemNum;
	}

	public void setOriginalReturnProductItemNum(BigDecimal originalReturnProductItemNum) {
		this.originalReturnProductItemNum = originalReturnProductItemNum;
	}

	public void setAmountShareActualReturn(BigDecimal amountShareActualReturn) {
		this.amountShareActualReturn = amountShareActualReturn;
	}

	public BigDecimal getAmountShareActualReturn() {
		return this.amountShareActualReturn;
	}
	public void setProductCname(String productCname) {
		this.productCname = productCname;
	}

	public String getProductCname() {
		return this.productCname;
	}
	public void setIsAvailable(Integer isAvailable) {
		this.isAvailable = isAvailable;
	}

	public Integer getIsAvailable() {
		return this.isAvailable;
	}
	public void setProductPicPath(String productPicPath) {
		this.productPicPath = productPicPath;
	}

	public String getProductPicPath() {
		return this.productPicPath;
	}
	public void setSoItemId(Long soItemId) {
		this.soItemId = soItemId;
	}

	public Long getSoItemId() {
		return this.soItemId;
	}
	public void setProductPriceSale(BigDecimal productPriceSale) {
		this.productPriceSale = productPriceSale;
	}

	public BigDecimal getProductPriceSale() {
		return this.productPriceSale;
	}
	public void setBuyType(Integer buyType) {
		this.buyType = buyType;
	}

	public Integer getBuyType() {
		return this.buyType;
	}
	public void setProductPriceSettle(BigDecimal productPriceSettle) {
		this.productPriceSettle = productPriceSettle;
	}

	public BigDecimal getProductPriceSettle() {
		return this.productPriceSettle;
	}
	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return this.code;
	}
	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	public String getExtInfo() {
		return this.extInfo;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getBrandName() {
		return this.brandName;
	}
	public void setBrandId(Long brandId) {
		this.brandId = brandId;
	}

	public Long getBrandId() {
		return this.brandId;
	}
	public void setApplyReturnAmount(BigDecimal applyReturnAmount) {
		this.applyReturnAmount = applyReturnAmount;
	}

	public BigDecimal getApplyReturnAmount() {
		return this.applyReturnAmount;
	}

	public BigDecimal getOriginalApplyReturnAmount() {
		return originalApplyReturnAmount;
	}

	public void setOriginalApplyReturnAmount(BigDecimal originalApplyReturnAmount) {
		this.originalApplyReturnAmount = originalApplyReturnAmount;
	}

	public void setActualReturnAmount(BigDecimal actualReturnAmount) {
		this.actualReturnAmount = actualReturnAmount;
	}

	public BigDecimal getActualReturnAmount() {
		return this.actualReturnAmount;
	}

    /**
     * The accessors for thirdMerchantProductCode and type are plain pass-throughs as well. These
     * two fields have only Javadoc text and no Swagger or validation annotations.
     */
    public String getThirdMerchantProductCode() {
        return thirdMerchantProductCode;
    }

    public void setThirdMerchantProductCode(String thirdMerchantProductCode) {
        this.thirdMerchantProductCode = thirdMerchantProductCode;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getSetmealCode() {
        return setmealCode;
    }

    public void setSetmealCode(String setmealCode) {
        this.setmealCode = setmealCode;
    }

    public String getSetmealName() {
        return setmealName;
    }

    public void setSetmealName(String setmealName) {
        this.setmealName = setmealName;
    }

    public Integer getSetmealNum() {
        return setmealNum;
    }

    public void setSetmealNum(Integer setmealNum) {
        this.setmealNum = setmealNum;
    }
}
