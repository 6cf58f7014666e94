/*
 * Carries one after-sales configuration record as a mutable bean made of an id, a day limit, a
 * return type code, a comma-separated channel list and a default flag, each with a plain setter
 * and getter. Only returnDays is @NotNull, so validation rejects a record that lacks it.
 */
package com.calvatro.odts.order.oms.model.dto;

import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * 售后配置表DTO
 */
@ApiModel(value = "售后配置表DTO")
public class SoReturnConfigDTO implements IEntity {
	@ApiModelProperty(value = "")
	private Long id;
	
	  // ==============  表字段 ==============
	/**
	 * 截止天数
	 */
    @NotNull
    @ApiModelProperty(value = "截止天数", notes = "最大长度：10")
	private Integer returnDays;

	/**
	 * 售后类型，字典RETURN_TYPE
	 */
    @ApiModelProperty(value = "售后类型，字典RETURN_TYPE", notes = "最大长度：3")
	private Integer returnType;

	/**
	 * 渠道编码，逗号分隔
	 */
    @Size(min=0, max = 200)
    @ApiModelProperty(value = "渠道编码，逗号分隔", notes = "最大长度：200")
	private String channelCode;

	/**
	 * 是否默认 0否 1是
	 */
    @ApiModelProperty(value = "是否默认 0否 1是", notes = "最大长度：3")
	private Integer isDefault;

	public void setId(Long id){
		this.id=id;
	}
	
	public Long getId(){
		return id;
	}
	
    
	/**
	 * Any Integer is stored, including zero or negative values; validation rejects only null.
	 */
	public void setReturnDays(Integer returnDays){
	 	this.returnDays = returnDays;
	}
	
	public Integer getReturnDays(){
		return returnDays;
	}
	
    
	public void setReturnType(Integer returnType){
	 	this.returnType = returnType;
	}
	
	public Integer getReturnType(){
		return returnType;
	}
	
    
	/**
	 * Several codes share one string, so three 4-character codes with two commas take 14 of the
	 * 200 allowed characters; the setter neither splits nor trims them.
	 */
	public void setChannelCode(String channelCode){
	 	this.channelCode = channelCode;
	}
	
	public String getChannelCode(){
		return channelCode;
	}
	
    
	public void setIsDefault(Integer isDefault){
	 	this.isDefault = isDefault;
	}
	
	public Integer getIsDefault(){
		return isDefault;
	}
	
}
