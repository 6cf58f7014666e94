/*
 * Maps one local attribute to an attribute of a third-party channel, with a list that pairs each
 * local value code and name with the channel's value code and name. Lombok's @Data adds the
 * accessors, equals and hashCode not written by hand, and the hand-written toString replaces the
 * generated one.
 */
package com.calvatro.odts.third.attribute.model.vo;

import com.calvatro.project.support.base.model.BaseEntity;

import java.util.List;

import lombok.Data;

@Data
public class NewThirdAttributeValueMappingVO extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /** 属性id */
    private Long attId;

    private String attName;

    /** 第三方平台属性id  */
    private Long thirdAttId;

    /** 第三方平台属性code  */
    private String thirdAttCode;

    private String thirdAttName;

    // 第三方平台
    private String channelName;

    @Data
    public static class AttValueMapping {

        private String attValueCode;

        private String attValueName;

        private String thirdAttValueCode;

        private String thirdAttValueName;

    }

    /** 属性值映射值  */
    private List<AttValueMapping> valueMappings;

    public Long getAttId() {
        return attId;
    }

    public void setAttId(Long attId) {
        this.attId = attId;
    }

    public Long getThirdAttId() {
        return thirdAttId;
    }

    

    public List<AttValueMapping> getValueMappings() {
        return valueMappings;
    }

    public void setValueMappings(List<AttValueMapping> valueMappings) {
        this.valueMappings = valueMappings;
    }

    /**
     * Shows only attId and thirdAttId, so names, channel and value mappings are absent from the
     * text.
     */
    @Override
    public String toString() {
        return "ThirdAttributeValueMappingVO{" + "attId=" + attId + ", thirdAttId=" + thirdAttId + '}';
    }
}
