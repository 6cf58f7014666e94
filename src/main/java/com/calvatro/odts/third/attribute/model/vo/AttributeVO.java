/*
 * Carries one attribute name, inherited from AttributeNamePO, together with its values for API
 * requests and responses, both as a list of AttributeValueVO entries and as flat strings in the
 * main and second language. Jackson ignores unknown JSON properties when reading it, and addType
 * tells whether the entry is being added, updated or deleted.
 */
package com.calvatro.odts.third.attribute.model.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calvatro.odts.third.attribute.model.po.AttributeNamePO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttributeVO  extends AttributeNamePO {

    /**
     * Prints the value list, the value string and addType, then appends the inherited fields
     * through the parent's toString.
     */
    @Override
    public String toString() {
        return "NewAttributeVO{" +
                "attributeValuePOS=" + attributeValuePOS +
                ", attributeValuesStr='" + attributeValuesStr + '\'' +
                ", addType=" + addType +
                "} " + super.toString();
    }

    private static final long serialVersionUID = 7104572024900228667L;

    @ApiModelProperty("属性值列表")
    private List<AttributeValueVO> attributeValuePOS;

    @ApiModelProperty("属性值")
    private String attributeValuesStr;

    @ApiModelProperty("第二语言属性值")
    private String attributeValueLan2Str;

    /**
     * The API description gives 0 for add, 1 for update and 2 for delete; nothing in this class
     * checks the value, so it may also stay null.
     */
    @ApiModelProperty("类型 新增type=0，更新type=1，删除type=2")
    private Integer addType;

    public String getAttributeValueLan2Str() {
        return attributeValueLan2Str;
    }

    public void setAttributeValueLan2Str(String attributeValueLan2Str) {
        this.attributeValueLan2Str = attributeValueLan2Str;
    }

    public Integer getAddType() {
        return addType;
    }

    public void setAddType(Integer addType) {
        this.addType = addType;
    }

    public AttributeVO() {
    }

    /**
     * Copies only id, name, code and nameLan2 from the given object into the parent; the value
     * list, both strings and addType start null, and a null argument throws NullPointerException.
     */
    public AttributeVO(AttributeNamePO attributeNamePO) {
        super(attributeNamePO.getId(), attributeNamePO.getName(), attributeNamePO.getCode(), attributeNamePO.getNameLan2());
    }

    public String getAttributeValuesStr() {
        return attributeValuesStr;
    }

    public void setAttributeValuesStr(String attributeValuesStr) {
        this.attributeValuesStr = attributeValuesStr;
    }

    public List<AttributeValueVO> getAttributeValuePOS() {
        return attributeValuePOS;
    }

    public void setAttributeValuePOS(List<AttributeValueVO> attributeValuePOS) {
        this.attributeValuePOS = attributeValuePOS;
    }

}
