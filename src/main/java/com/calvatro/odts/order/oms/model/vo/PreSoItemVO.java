/*
 * Describes one line of a channel order for the API: the external order, trade, SKU and SPU codes,
 * the product code and name, quantity, amount and unit, plus the authorization id the line came
 * through. It extends BaseVO and adds only fields with plain getters and setters, and the Swagger
 * annotations only document those fields.
 */
package com.calvatro.odts.order.oms.model.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

@ApiModel("渠道订单明细VO")
public class PreSoItemVO extends BaseVO {


	@ApiModelProperty(value = "渠道订单号")
	private String outOrderCode;

	/**
	 * itemUsedMode is an Integer where 0 means store product and 1 means standard product per its
	 * description; other values and null are accepted unchanged.
	 */
	@ApiModelProperty(value = "商品对接模式：0=店铺商品;1=标品")
	private Integer itemUsedMode;

	@ApiModelProperty(value = "渠道订单行编号")
	private String channelItemCode;

	@ApiModelProperty(value = "商品编码")
	private String productCode;

	@ApiModelProperty(value = "商品中文名称")
	private String productNameZh;

	/**
	 * Quantity is a BigDecimal, so a quantity such as 1.5 is held exactly without binary rounding.
	 */
	@ApiModelProperty(value = "商品数量")
	private BigDecimal productItemNum;

	@ApiModelProperty(value = "商品金额")
	private BigDecimal productItemAmount;

	@ApiModelProperty(value = "单位")
	private String unit;

	@ApiModelProperty(value = "扩展信息")
	private String extInfo;
	/**
	 * The max-length notes here and below are documentation only; no length is checked when a
	 * value is set.
	 */
	@ApiModelProperty(value = "第三方授权ID", notes = "最大长度：20")
	private Long applicationAuthId;

	/**
	 * orderCode has no ApiModelProperty, so it appears in the generated API docs without a
	 * description, and it is kept apart from outOrderCode.
	 */
	private String orderCode;

	@ApiModelProperty(value = "外部交易号", notes = "最大长度：50")
	private String outTradeCode;

	@ApiModelProperty(value = "三方平台/外部sku编码", notes = "最大长度：50")
	private String outSkuCode;

	@ApiModelProperty(value = "三方平台/外部spu编码", notes = "最大长度：50")
	private String outSpuCode;

	@ApiModelProperty(value = "商家/中台的商品id/发货码/标品", notes = "最大长度：50")
	private String outMpCusSkuId;

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public Long getApplicationAuthId() {
		return applicationAuthId;
	}

	public void setApplicationAuthId(Long applicationAuthId) {
		this.applicationAuthId = applicationAuthId;
	}

	/**
	 * The parameter is named channelOrderCode, but it is stored in outOrderCode, which
	 * getOutOrderCode returns.
	 */
	public void setOutOrderCode(String channelOrderCode){
		this.outOrderCode = channelOrderCode;
	}

	public String getOutOrderCode(){
		return this.outOrderCode;
	}

	public void setChannelItemCode(String channelItemCode){
		this.channelItemCode = channelItemCode;
	}

	public String getChannelItemCode(){
		return this.channelItemCode;
	}

	public void setProductCode(String productCode){
		this.productCode = productCode;
	}

	public String getProductCode(){
		return this.productCode;
	}

	public void setProductNameZh(String productNameZh){
		this.productNameZh = productNameZh;
	}

	public String getProductNameZh(){
		return this.productNameZh;
	}

	public void setProductItemNum(BigDecimal productItemNum){
		this.productItemNum = productItemNum;
	}

	public BigDecimal getProductItemNum(){
		return this.productItemNum;
	}

	/**
	 * productItemAmount is a BigDecimal too, so summing line amounts such as 0.10 and 0.20 with
	 * BigDecimal.add gives exactly 0.30.
	 */
	public void setProductItemAmount(BigDecimal productItemAmount){
		this.productItemAmount = productItemAmount;
	}

	public BigDecimal getProductItemAmount(){
		return this.productItemAmount;
	}

	public void setUnit(String unit){
		this.unit = unit;
	}

	public String getUnit(){
		return this.unit;
	}

	public void setExtInfo(String extInfo){
		this.extInfo = extInfo;
	}

	public String getExtInfo(){
		return this.extInfo;
	}

	public String getOutTradeCode() {
		return outTradeCode;
	}

	public void setOutTradeCode(String outTradeCode) {
		this.outTradeCode = outTradeCode;
	}

	public Integer getItemUsedMode() {
		return itemUsedMode;
	}

	public void setItemUsedMode(Integer itemUsedMode) {
		this.itemUsedMode = itemUsedMode;
	}

	public String getOutSkuCode() {
		return outSkuCode;
	}

	public void setOutSkuCode(String outSkuCode) {
		this.outSkuCode = outSkuCode;
	}

	public String getOutSpuCode() {
		return outSpuCode;
	}

	public void setOutSpuCode(String outSpuCode) {
		this.outSpuCode = outSpuCode;
	}

	public String getOutMpCusSkuId() {
		return outMpCusSkuId;
	}

	public void setOutMpCusSkuId(String outMpCusSkuId) {
		this.outMpCusSkuId = outMpCusSkuId;
	}
}
