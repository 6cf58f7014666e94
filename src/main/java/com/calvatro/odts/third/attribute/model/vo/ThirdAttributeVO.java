/*
 * Carries one channel attribute for the admin list: its channel, its third-party code and name,
 * its type, and integer 0/1 flags for required, mapped and available. The itemValues text is a
 * JSON array whose elements AttributeItemDTO binds, and NewThirdAttributeVO extends this class
 * with those elements parsed into a value list. The class holds plain fields with getters and
 * setters, and no method checks or converts a value.
 */
package com.calvatro.odts.third.attribute.model.vo;

import com.calvatro.project.support.base.model.BaseVO;

/**
 * One attribute reported by a channel, as the admin list shows it. The item values stay JSON text.
 */
public class ThirdAttributeVO extends BaseVO {

    private static final long serialVersionUID = 1L;

    /** 渠道编码 */
    private String channelCode;

    /** 渠道名称 */
    private String channelName;

    /** 第三方渠道标准属性响应编码 */
    private String thirdAttCode;

    /** 第三方渠道标准属性响应名称 */
    private String thirdAttName;

    /** 属性类型(1分类属性2销售属性3非规格属性) */
    private Integer attType;

    /** 枚举数组 */
    private String itemValues;

    /** 是否必填 0否1是 */
    private Integer isMust;

    /** 是否已映射(1是0否) */
    private Integer isMapping;

    /** 是否可用，1可用；0为否 */
    private Integer isAvailable;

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

    /**
     * This is returned unparsed, so callers that need the values must read the JSON array
     * themselves.
     */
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

    /**
     * The flag is boxed, so an unset flag is null rather than 0. OmsHelper.isFalse treats both as
     * false.
     */
    public Integer getIsMapping() {
        return isMapping;
    }

    public void setIsMapping(Integer isMapping) {
        this.isMapping = isMapping;
    }

    public Integer getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(Integer isAvailable) {
        this.isAvailable = isAvailable;
    }
}
