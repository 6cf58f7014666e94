/*
 * Describes a standard attribute item: its name in two languages, code, type, level, required
 * flag, input type, whether custom values may be added, and a remark. When Jackson binds it,
 * unknown JSON properties are skipped, and the Swagger annotations label each field for API
 * documentation. There are two constructors: a no-argument one and one that fills only the id, the
 * name, the code and the second-language name.
 */
package com.calvatro.odts.third.attribute.model.po;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 标准属性
 */
@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttributeNamePO extends BasePO {
	/**
	 * This fixed serialization version must stay unchanged for earlier serialized forms to remain
	 * readable.
	 */
	private static final long serialVersionUID = 2132282152021809982L;

	@ApiModelProperty(value = "属性名")
	private String name;

	@ApiModelProperty(value = "属性名(二语言)")
	private String nameLan2;

	@ApiModelProperty(value = "属性项编码")
	private String code;

	@ApiModelProperty(value = "属性项类型")
	private Integer attType;

	@ApiModelProperty(value = "属性项层级")
	private Integer level;

	@ApiModelProperty(value = "属性项是否必输")
	private Integer isMust;

	@ApiModelProperty(value = "属性项输入类型")
	private Integer inputType;

	@ApiModelProperty(value = "属性项是否自定义属性值")
	private Integer enableAdd;

	@ApiModelProperty(value = "属性项备注")
	private String remark;


	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public Integer getIsMust() {
		return isMust;
	}

	public void setIsMust(Integer isMust) {
		this.isMust = isMust;
	}

	public Integer getInputType() {
		return inputType;
	}

	public void setInputType(Integer inputType) {
		this.inputType = inputType;
	}

	public Integer getEnableAdd() {
		return enableAdd;
	}

	public void setEnableAdd(Integer enableAdd) {
		this.enableAdd = enableAdd;
	}

	public Integer getAttType() {
		return attType;
	}

	/**
	 * The parameter is named type, but it sets attType.
	 */
	public void setAttType(Integer type) {
		this.attType = type;
	}

	/**
	 * Sets the id through the inherited setter, since this class declares no id field; attType,
	 * level, isMust, inputType, enableAdd and remark stay null.
	 */
	public AttributeNamePO(Long id, String name, String code,String nameLan2) {
		setId(id);
		this.name = name;
		this.code = code;
		this.nameLan2 = nameLan2;
	}

	/**
	 * Declared explicitly because the four-argument constructor removes Java's implicit default
	 * one, which Jackson needs to create instances from JSON.
	 */
	public AttributeNamePO() {
	}

	public String getNameLan2() {
		return nameLan2;
	}

	public void setNameLan2(String nameLan2) {
		this.nameLan2 = nameLan2;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
