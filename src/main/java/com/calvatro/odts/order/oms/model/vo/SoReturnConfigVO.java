package com.calvatro.odts.order.oms.model.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 售后配置表vo
 */
@ApiModel("售后配置表VO")
public class SoReturnConfigVO extends BaseVO {

	/**
	 * 截止天数
	 */
	@ApiModelProperty("截止天数")
	private Integer returnDays;

	/**
	 * 售后类型，字典RETURN_TYPE
	 */
	@ApiModelProperty("售后类型，字典RETURN_TYPE")
	private Integer returnType;

	/**
	 * 渠道编码，逗号分隔
	 */
	@ApiModelProperty("渠道编码，逗号分隔")
	private String channelCode;

	/**
	 * 是否默认 0否 1是
	 */
	@ApiModelProperty("是否默认 0否 1是")
	private Integer isDefault;

	/**
	 * @param returnDays 
	 *            截止天数
	 */
	public void setReturnDays(Integer returnDays){
		// The value is stored as given. Null, zero and negative day counts are not rejected here.
		this.returnDays = returnDays;
	}

	/**
	 * @return 截止天数
	 */
	public Integer getReturnDays(){
		return this.returnDays;
	}
	/**
	 * @param returnType 
	 *            售后类型，字典RETURN_TYPE
	 */
	public void setReturnType(Integer returnType){
		this.returnType = returnType;
	}

	/**
	 * @return 售后类型，字典RETURN_TYPE
	 */
	public Integer getReturnType(){
		return this.returnType;
	}
	/**
	 * @param channelCode 
	 *            渠道编码，逗号分隔
	 */
	public void setChannelCode(String channelCode){
		// Several channel codes share one comma-separated string. Nothing here splits, trims or
		// removes duplicate codes.
		this.channelCode = channelCode;
	}

	/**
	 * @return 渠道编码，逗号分隔
	 */
	public String getChannelCode(){
		return this.channelCode;
	}
	/**
	 * @param isDefault 
	 *            是否默认 0否 1是
	 */
	public void setIsDefault(Integer isDefault){
		// Values other than 0 and 1, and null, are accepted unchanged.
		this.isDefault = isDefault;
	}

	/**
	 * @return 是否默认 0否 1是
	 */
	public Integer getIsDefault(){
		return this.isDefault;
	}
}
