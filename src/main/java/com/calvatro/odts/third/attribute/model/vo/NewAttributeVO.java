/*
 * Holds one attribute definition as a flat bean on top of BaseVO: names in two languages, code,
 * kind, required flag, input mode, whether custom values are allowed, source level with product
 * id, remark, values as raw JSON text, availability and version. Every field is a nullable wrapper
 * with a plain setter and getter and no checks, so the allowed codes named in the annotations are
 * kept only by callers.
 */
package com.calvatro.odts.third.attribute.model.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("属性名称表VO")
public class NewAttributeVO  extends BaseVO {
	
	public void setName(String name) {
		this.name = name;
	}
    @ApiModelProperty("")
	private String name;
	public String getName() {
		return name; 
	}
	public void setNameLan2(String nameLan2) {
		this.nameLan2 = nameLan2;
	}
    @ApiModelProperty("")
	private String nameLan2;
	public String getNameLan2() {
		return nameLan2; 
	}
	public void setCode(String code) {
		this.code = code;
	}
    @ApiModelProperty("")
	private String code;
	public String getCode() {
		return code; 
	}
	public void setAttType(Integer attType) {
		this.attType = attType;
	}
	/**
	 * 类型：0-商品属性；1-销售属性
	 */
    @ApiModelProperty("类型：0-商品属性；1-销售属性")
	private Integer attType;
	public Integer getAttType() {
		return attType; 
	}
	/**
	 * Mind the polarity: 0 marks the attribute as required and 1 as optional, the reverse of
	 * enableAdd and isAvailable, where 1 means yes.
	 */
	public void setIsMust(Integer isMust) {
		this.isMust = isMust;
	}
	/**
	 * 是否必输：0-必输；1-不必输
	 */
    @ApiModelProperty("是否必输：0-必输；1-不必输")
	private Integer isMust;
	public Integer getIsMust() {
		return isMust; 
	}
	public void setInputType(Integer inputType) {
		this.inputType = inputType;
	}
	/**
	 * 属性录入方式：1-多选；2-单选；3-手工输入
	 */
    @ApiModelProperty("属性录入方式：1-多选；2-单选；3-手工输入")
	private Integer inputType;
	public Integer getInputType() {
		return inputType; 
	}
	public void setEnableAdd(Integer enableAdd) {
		this.enableAdd = enableAdd;
	}
	/**
	 * 是否允许自定义属性值：0-不允许；1-允许
	 */
    @ApiModelProperty("是否允许自定义属性值：0-不允许；1-允许")
	private Integer enableAdd;
	public Integer getEnableAdd() {
		return enableAdd; 
	}
	public void setLevel(Integer level) {
		this.level = level;
	}
	/**
	 * 属性来源级别：0-配置；1-平台商品；2-商家商品
	 */
    @ApiModelProperty("属性来源级别：0-配置；1-平台商品；2-商家商品")
	private Integer level;
	public Integer getLevel() {
		return level; 
	}
	public void setMpId(Long mpId) {
		this.mpId = mpId;
	}
	/**
	 * 平台或商家商品ID
	 */
    @ApiModelProperty("平台或商家商品ID")
	private Long mpId;
	public Long getMpId() {
		return mpId; 
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * 备注
	 */
    @ApiModelProperty("备注")
	private String remark;
	public String getRemark() {
		return remark; 
	}
	public void setItemValues(String itemValues) {
		this.itemValues = itemValues;
	}
	/**
	 * JSON数组，对象属性包括：code/value/sortValue/valueLan2/isAdded
	 */
    @ApiModelProperty("JSON数组，对象属性包括：code/value/sortValue/valueLan2/isAdded")
	private String itemValues;
	public String getItemValues() {
		return itemValues; 
	}
	public void setIsAvailable(Integer isAvailable) {
		this.isAvailable = isAvailable;
	}
	/**
	 * 是否可用:默认0否;1是
	 */
    @ApiModelProperty("是否可用:默认0否;1是")
	private Integer isAvailable;
	public Integer getIsAvailable() {
		return isAvailable; 
	}
	public void setVersionNo(Integer versionNo) {
		this.versionNo = versionNo;
	}
	/**
	 * 版本号:默认0, 每次更新+1
	 */
    @ApiModelProperty("版本号:默认0, 每次更新+1")
	private Integer versionNo;
	public Integer getVersionNo() {
		return versionNo; 
	}
	

}
