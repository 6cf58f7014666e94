package com.calvatro.odts.third.attribute.model.vo;

import java.util.List;

/**
 * The detail of one third-party attribute: its row plus the values parsed from the item values.
 */
public class NewThirdAttributeVO extends ThirdAttributeVO {

    private static final long serialVersionUID = 1L;

    /** 属性值列表 */
    private List<AttributeValueVO> attributeValuePOS;

    public List<AttributeValueVO> getAttributeValuePOS() {
        return attributeValuePOS;
    }

    public void setAttributeValuePOS(List<AttributeValueVO> attributeValuePOS) {
        this.attributeValuePOS = attributeValuePOS;
    }
}
