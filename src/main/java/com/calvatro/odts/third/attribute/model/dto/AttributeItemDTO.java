package com.calvatro.odts.third.attribute.model.dto;

import java.io.Serializable;

/**
 * One element of an attribute's item values (JSON array of code/value/sortValue/valueLan2/isAdded):
 * the fields the attribute list reads.
 */
public class AttributeItemDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 属性值编码 */
    private String code;

    /** 属性值 */
    private String value;

    /** 属性值(二语言) */
    private String valueLan2;

    /** 排序号 */
    private Integer sortValue;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueLan2() {
        return valueLan2;
    }

    public void setValueLan2(String valueLan2) {
        this.valueLan2 = valueLan2;
    }

    public Integer getSortValue() {
        return sortValue;
    }

    public void setSortValue(Integer sortValue) {
        this.sortValue = sortValue;
    }
}
