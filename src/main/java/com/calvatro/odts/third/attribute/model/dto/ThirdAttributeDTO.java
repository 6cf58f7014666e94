/*
 * Holds a third-party channel attribute on top of BasePO: the channel, the channel's attribute
 * code and name, the attribute type, the enum values as one string, and the required and mapped
 * flags. It redeclares isAvailable and isDeleted and overrides their BasePO accessors, so every
 * call to those getters and setters uses the fields declared here. The flags are Integer, so null
 * means unset, which is distinct from 0.
 */
package com.calvatro.odts.third.attribute.model.dto;

import com.calvatro.odts.third.attribute.model.po.BasePO;

public class ThirdAttributeDTO extends BasePO {

    /**
     * The serialization version is fixed, so serialized instances stay compatible only while this
     * number is left unchanged.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 渠道编码
     */
    private String channelCode;
    /**
     * 渠道名称
     */
    private String channelName;
    /**
     * 第三方渠道标准属性响应编码
     */
    private String thirdAttCode;
    /**
     * 第三方渠道标准属性响应名称
     */
    private String thirdAttName;
    /**
     * 属性类型(1分类属性2销售属性3非规格属性)
     */
    private Integer attType;
    /**
     * 枚举数组
     */
    private String itemValues;
    /**
     * 是否必填 0否1是
     */
    private Integer isMust;
    /**
     * 是否已映射(1是0否)
     */
    private Integer isMapping;
    /**
     * 是否可用，1可用；0为否
     */
    private Integer isAvailable;

    /**
     * 是否删除
     */
    private Integer isDeleted;



    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getThirdAttCode() {
        return thirdAttCode;
    }

    public void setThirdAttCode(String thirdAttCode) {
        this.thirdAttCode = thirdAttCode;
    }

    public String getThirdAttName() {
        return thirdAttName;
    }

    public void setThirdAttName(String thirdAttName) {
        this.thirdAttName = thirdAttName;
    }

    public Integer getAttType() {
        return attType;
    }

    public void setAttType(Integer attType) {
        this.attType = attType;
    }

    public String getItemValues() {
        return itemValues;
    }

    public void setItemValues(String itemValues) {
        this.itemValues = itemValues;
    }

    public Integer getIsMust() {
        return isMust;
    }

    public void setIsMust(Integer isMust) {
        this.isMust = isMust;
    }

    public Integer getIsMapping() {
        return isMapping;
    }

    public void setIsMapping(Integer isMapping) {
        this.isMapping = isMapping;
    }

    /**
     * Overrides BasePO's getter, so any value kept only in BasePO's own state is never returned
     * through this method.
     */
    @Override
    public Integer getIsAvailable() {
        return isAvailable;
    }

    /**
     * Writes only this class's field; whatever BasePO keeps for the same flag is left as it was.
     */
    @Override
    public void setIsAvailable(Integer isAvailable) {
        this.isAvailable = isAvailable;
    }

    /**
     * Like isAvailable, this reads only the field declared here and not BasePO's own state.
     */
    @Override
    public Integer getIsDeleted() {
        return isDeleted;
    }

    @Override
    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    @Override
    public String toString() {
        // Lists each field declared in this class and no inherited field, so the id and any other
        // BasePO values never appear in the output.
        return "ThirdAttributeVO{" +
                "channelCode='" + channelCode + '\'' +
                ", channelName='" + channelName + '\'' +
                ", thirdAttCode='" + thirdAttCode + '\'' +
                ", thirdAttName='" + thirdAttName + '\'' +
                ", attType=" + attType +
                ", itemValues='" + itemValues + '\'' +
                ", isMust=" + isMust +
                ", isMapping=" + isMapping +
                ", isAvailable=" + isAvailable +
                ", isDeleted=" + isDeleted +
                '}';
    }
}
