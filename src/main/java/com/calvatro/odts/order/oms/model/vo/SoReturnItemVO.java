/*
 * Holds one returned line item of an after-sale return for display or transfer. It carries the ids
 * that link the item to the return, order, merchant, product and sale item, along with original
 * and returned quantities, prices, refund amounts, and display data such as name, picture, brand
 * and set-meal details. Almost every member is a plain field with a getter and setter that does no
 * checks or arithmetic, so unset wrapper fields read as null. The one derived member is
 * getExtInfoStr, which turns the JSON in extInfo into readable "name:value" lines and returns the
 * stored extInfoStr only when extInfo is blank.
 */
package com.calvatro.odts.order.oms.model.vo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.db.annotation.Transient;
import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Instances are mutable holders; setters store the reference they are given and getters return it,
 * so a caller that changes a passed-in list also changes what this object holds.
 */
@ApiModel("VO")
public class SoReturnItemVO extends BaseVO {

	@ApiModelProperty("退货id")
	private Long returnId;

	@ApiModelProperty("订单编号")
	private String orderCode;

	@ApiModelProperty("商家ID")
	private Long merchantId;

	@ApiModelProperty("商品ID")
	private Long mpId;

	@ApiModelProperty("商品销售单价")
	private BigDecimal productPriceFinal;

	@ApiModelProperty("商品购买数量")
	private BigDecimal productItemNum;

	@ApiModelProperty("计件单位")
	private String pieceworkUnit;

	@ApiModelProperty("商品总金额")
	private BigDecimal productTotalAmount;

	/**
	 * Nothing in this class ties the returned count to productItemNum or to
	 * originalReturnProductItemNum, so any upper bound must be kept by callers.
	 */
	@ApiModelProperty("退回商品购买数量")
	private BigDecimal returnProductItemNum;

	@ApiModelProperty("原始售后商品数量")
	private BigDecimal originalReturnProductItemNum;

	@ApiModelProperty("分摊到每个商品的实际退款金额")
	private BigDecimal amountShareActualReturn;

	@ApiModelProperty("产品中文名")
	private String productCname;

	/**
	 * A fresh instance holds null here, and the setter accepts any Integer.
	 */
	@ApiModelProperty("是否可用:默认0否;1是")
	private Integer isAvailable;

	@ApiModelProperty("图片URL")
	private String productPicPath;

	@ApiModelProperty("so_item表id")
	private Long soItemId;

	@ApiModelProperty("商品销售单价")
	private BigDecimal productPriceSale;

	/**
	 * The setter stores any code as given, including ones outside those listed in the label.
	 */
	@ApiModelProperty("0,普通 2积分兑换 3 抽奖 4 满赠")
	private Integer buyType;

	@ApiModelProperty("产品结算价格")
	private BigDecimal productPriceSettle;

	@ApiModelProperty("商品编码")
	private String code;

	/**
	 * This is the source that getExtInfoStr parses. It is expected to be a JSON object whose
	 * "attributeList" array holds the attributes, and a blank value makes the getter fall back to
	 * extInfoStr.
	 */
	@ApiModelProperty("原商品扩展信息")
	private String extInfo;

	@ApiModelProperty("品牌名称 ")
	private String brandName;
	
	@ApiModelProperty("商品ID")
	private Long brandId;

	/**
	 * The amount fields are stored exactly as set, with no scale or rounding applied. Because
	 * BigDecimal.equals also compares scale (2.0 is not equal to 2.00), use compareTo when
	 * comparing them.
	 */
	@ApiModelProperty("应退金额")
	private BigDecimal applyReturnAmount;

	@ApiModelProperty("原始申请金额")
	private BigDecimal originalApplyReturnAmount;

	@ApiModelProperty("实际分摊的退款金额")
	private BigDecimal actualReturnAmount;

	@ApiModelProperty("第三方商品编码")
	private String thirdMerchantProductCode;

	@ApiModelProperty("套餐编码")
	private String setmealCode;

	@ApiModelProperty("套餐名称")
	private String setmealName;

	@ApiModelProperty("套餐数量")
	@Transient
	private Integer setmealNum;

	@Transient
	@ApiModelProperty("辅料备注")
	private List<SoItemIngredientVO> soItemIngredientList;

	/**
	 * This stored text is only returned when extInfo is blank; otherwise getExtInfoStr rebuilds
	 * its result from extInfo on every call.
	 */
	@Transient
	private String extInfoStr;

	@Transient
	private String excipientRemarks;

	public void setReturnId(Long returnId){
		this.returnId=returnId;
	}

	public Long getReturnId(){
		return returnId;
	}

	public void setOrderCode(String orderCode){
		this.orderCode=orderCode;
	}

	public String getOrderCode(){
		return orderCode;
	}

	public void setMerchantId(Long merchantId){
		this.merchantId=merchantId;
	}

	public Long getMerchantId(){
		return merchantId;
	}

	public void setMpId(Long mpId){
		this.mpId=mpId;
	}

	public Long getMpId(){
		return mpId;
	}

	public void setProductPriceFinal(BigDecimal productPriceFinal){
		this.productPriceFinal=productPriceFinal;
	}

	public BigDecimal getProductPriceFinal(){
		return productPriceFinal;
	}

	public void setProductItemNum(BigDecimal productItemNum){
		this.productItemNum=productItemNum;
	}

	public BigDecimal getProductItemNum(){
		return productItemNum;
	}

	public void setPieceworkUnit(String pieceworkUnit){
		this.pieceworkUnit=pieceworkUnit;
	}

	public String getPieceworkUnit(){
		return pieceworkUnit;
	}

	public void setProductTotalAmount(BigDecimal productTotalAmount){
		this.productTotalAmount=productTotalAmount;
	}

	public BigDecimal getProductTotalAmount(){
		return productTotalAmount;
	}

	public void setReturnProductItemNum(BigDecimal returnProductItemNum){
		this.returnProductItemNum=returnProductItemNum;
	}

	public BigDecimal getReturnProductItemNum(){
		return returnProductItemNum;
	}

	public BigDecimal getOriginalReturnProductItemNum() {
		return originalReturnProductItemNum;
	}

	public void setOriginalReturnProductItemNum(BigDecimal originalReturnProductItemNum) {
		this.originalReturnProductItemNum = originalReturnProductItemNum;
	}

	public void setAmountShareActualReturn(BigDecimal amountShareActualReturn){
		this.amountShareActualReturn=amountShareActualReturn;
	}

	public BigDecimal getAmountShareActualReturn(){
		return amountShareActualReturn;
	}

	public void setProductCname(String productCname){
		this.productCname=productCname;
	}

	public String getProductCname(){
		return productCname;
	}

	public void setIsAvailable(Integer isAvailable){
		this.isAvailable=isAvailable;
	}

	public Integer getIsAvailable(){
		return isAvailable;
	}

	public void setProductPicPath(String productPicPath){
		this.productPicPath=productPicPath;
	}

	public String getProductPicPath(){
		return productPicPath;
	}

	public void setSoItemId(Long soItemId){
		this.soItemId=soItemId;
	}

	public Long getSoItemId(){
		return soItemId;
	}

	public void setProductPriceSale(BigDecimal productPriceSale){
		this.productPriceSale=productPriceSale;
	}

	public BigDecimal getProductPriceSale(){
		return productPriceSale;
	}

	public void setBuyType(Integer buyType){
		this.buyType=buyType;
	}

	public Integer getBuyType(){
		return buyType;
	}

	public void setProductPriceSettle(BigDecimal productPriceSettle){
		this.productPriceSettle=productPriceSettle;
	}

	public BigDecimal getProductPriceSettle(){
		return productPriceSettle;
	}

	public void setCode(String code){
		this.code=code;
	}

	public String getCode(){
		return code;
	}

	public void setExtInfo(String extInfo){
		this.extInfo=extInfo;
	}

	public String getExtInfo(){
		return extInfo;
	}

	public void setBrandName(String brandName){
		this.brandName=brandName;
	}

	public String getBrandName(){
		return brandName;
	}

	public void setBrandId(Long brandId) {
		this.brandId = brandId;
	}

	public Long getBrandId() {
		return brandId;
	}

	public void setApplyReturnAmount(BigDecimal applyReturnAmount){
		this.applyReturnAmount=applyReturnAmount;
	}

	public BigDecimal getApplyReturnAmount(){
		return applyReturnAmount;
	}

	public BigDecimal getOriginalApplyReturnAmount() {
		return originalApplyReturnAmount;
	}

	public void setOriginalApplyReturnAmount(BigDecimal originalApplyReturnAmount) {
		this.originalApplyReturnAmount = originalApplyReturnAmount;
	}

	public void setActualReturnAmount(BigDecimal actualReturnAmount){
		this.actualReturnAmount=actualReturnAmount;
	}

	public BigDecimal getActualReturnAmount(){
		return actualReturnAmount;
	}

	public String getThirdMerchantProductCode() {
		return thirdMerchantProductCode;
	}

	public void setThirdMerchantProductCode(String thirdMerchantProductCode) {
		this.thirdMerchantProductCode = thirdMerchantProductCode;
	}

	/**
	 * Example:
	 * {"attributeList":[{"name":"Size","value":"L"},{"attName":"Color","attValue":"Red"}]} yields
	 * "Size:L", a line separator, "Color:Red" and another line separator.
	 */
	public String getExtInfoStr() {
		// builds "name:value" lines from the attributeList in extInfo
		if (StringUtils.isNotBlank(this.extInfo)) {
			// JSON.parseObject throws on text that is not a JSON object, so a malformed extInfo
			// makes this getter throw rather than fall back to extInfoStr.
			JSONObject extObj = JSON.parseObject(this.extInfo);
			JSONArray extArray = extObj.getJSONArray("attributeList");
			StringBuilder content = new StringBuilder();
			// A missing or empty attributeList still returns the empty builder, so the result is
			// "" and not the stored extInfoStr.
			if (extArray != null && extArray.size() > 0) {
				for (int i = 0; i < extArray.size(); i++) {
					JSONObject ext = extArray.getJSONObject(i);
					// Null entries are skipped. An entry with a blank "name" and a blank "attName"
					// adds nothing, and "name" wins when both are present.
					if (ext != null) {
						if(StringUtils.isNotBlank(ext.getString("name"))){
							// A missing "value" makes getString return null, and string
							// concatenation prints it, so {"name":"Size"} yields "Size:null".
							content.append(ext.getString("name") + ":" + ext.getString("value"));
							// The platform line separator follows every entry, including the last,
							// so callers that need no trailing break must trim it.
							content.append(System.lineSeparator());
						}else if(StringUtils.isNotBlank(ext.getString("attName"))){
							content.append(ext.getString("attName") + ":" + ext.getString("attValue"));
							content.append(System.lineSeparator());
						}
					}
				}
			}
			return content.toString();
		}
		// Reached only when extInfo is null, empty or whitespace.
		return extInfoStr;
	}

	/**
	 * A value set here is hidden whenever extInfo is non-blank.
	 */
	public void setExtInfoStr(String extInfoStr) {
		this.extInfoStr = extInfoStr;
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

	public List<SoItemIngredientVO> getSoItemIngredientList() {
		return soItemIngredientList;
	}

	public void setSoItemIngredientList(List<SoItemIngredientVO> soItemIngredientList) {
		this.soItemIngredientList = soItemIngredientList;
	}

	public String getExcipientRemarks() {
		return excipientRemarks;
	}

	public void setExcipientRemarks(String excipientRemarks) {
		this.excipientRemarks = excipientRemarks;
	}
}
