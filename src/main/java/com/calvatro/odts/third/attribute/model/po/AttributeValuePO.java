/*
 * Describes one value of a standard attribute: an attributeNameId, the value text in two
 * languages, a sort number and a code. When Jackson binds it, unknown JSON properties are ignored,
 * and the Swagger annotations label each field.
 */
package com.calvatro.odts.third.attribute.model.po;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 标准属性值
 */
@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttributeValuePO extends BasePO {

    /**
     * This fixed serialization version must stay unchanged for earlier serialized instances to
     * remain compatible.
     */
    private static final long serialVersionUID = -9150793831232944684L;

    @ApiModelProperty(value = "属性值ID")
    private Long attributeNameId;

    @ApiModelProperty(value = "属性值")
    private String value;

    @ApiModelProperty(value = "属性值(二语言)")
    private String valueLan2;

    @ApiModelProperty(value = "排序号")
    private Integer sortValue;

    @ApiModelProperty(value = "属性值编码")
    private String code;

    public String getValueLan2() {
        return valueLan2;
    }

    public void setValueLan2(String valueLan2) {
        this.valueLan2 = valueLan2;
    }

    /**
     * Kept because the two-argument constructor would otherwise remove the implicit no-argument
     * constructor that Jackson needs for binding.
     */
    public AttributeValuePO() {
    }

    /**
     * Fills only attributeNameId and code; value, valueLan2 and sortValue stay null, and the
     * inherited id is left unset.
     */
    public AttributeValuePO(Long attributeNameId, String code) {
        this.attributeNameId = attributeNameId;
        this.code = code;
    }

    public Long getAttributeNameId() {
        return attributeNameId;
    }

    public void setAttributeNameId(Long attributeNameId) {
        this.attributeNameId = attributeNameId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Integer getSortValue() {
        return sortValue;
    }

    public void setSortValue(Integer sortValue) {
        this.sortValue = sortValue;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
