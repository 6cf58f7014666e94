/*
 * Extends one stored attribute value, AttributeValuePO, with the kind of change in addType and
 * with the id and name of the attribute it belongs to, so a value can travel on its own in API
 * payloads; Jackson skips unknown JSON properties.
 */
package com.calvatro.odts.third.attribute.model.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calvatro.odts.third.attribute.model.po.AttributeValuePO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttributeValueVO extends AttributeValuePO {

    private static final long serialVersionUID = 1105419786894656801L;
    @ApiModelProperty("类型 新增type=0，更新type=1，删除type=2")
    private Integer addType;

    private String attributeName;

    private Long attributeId;

    public Integer getAddType() {
        return addType;
    }

    public Long getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(Long attributeId) {
        this.attributeId = attributeId;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public void setAddType(Integer addType) {
        this.addType = addType;
    }

    /**
     * Prints only addType before the parent's fields; attributeName and attributeId are left out
     * of the text.
     */
    @Override
    public String toString() {
        return "AttributeValueVO{" + "addType=" + addType +
                "} " + super.toString();
    }
}
