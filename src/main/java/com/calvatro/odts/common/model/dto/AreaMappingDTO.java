/*
 * Holds one record that links a location, given as province, city and area codes and names, to a
 * channel's own area code and name, with a Long id as key. Every field is a nullable value with a
 * public getter and setter, so callers can fill it in any order and no field depends on another.
 * The Swagger annotations only describe the fields in generated API docs and do not change how
 * values are stored.
 */
package com.calvatro.odts.common.model.dto;

import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * ODTS ody和渠道的区域映射表DTO
 */
@ApiModel(value="ODTS ody和渠道的区域映射表DTO")
public class AreaMappingDTO implements IEntity{

    /**
     * 主键ID
     */
	@ApiModelProperty
    private Long id;

    /**
     * 省份编码(ody)
     */
	@ApiModelProperty(value = "省份编码",notes = "最大长度：20")
    private String provinceCode;

    /**
     * 省份名称(ody)
     */
	@ApiModelProperty(value = "省份名称",notes = "最大长度：20")
    private String provinceName;

    /**
     * 城市编码(ody)
     */
	@ApiModelProperty(value = "城市编码",notes = "最大长度：20")
    private String cityCode;

    /**
     * 城市名称(ody)
     */
	@ApiModelProperty(value = "城市名称",notes = "最大长度：20")
    private String cityName;

    /**
     * 区域编码(ody)
     */
	@ApiModelProperty(value = "区域编码",notes = "最大长度：20")
    private String areaCode;

    /**
     * 区域名称(ody)
     */
	@ApiModelProperty(value = "区域名称",notes = "最大长度：20")
    private String areaName;

    /**
     * 渠道编码(ody)
     */
	@ApiModelProperty(value = "渠道编码",notes = "最大长度：50")
    private String channelCode;

    /**
     * 渠道区域编码
     */
	@ApiModelProperty(value = "渠道区域编码",notes = "最大长度：20")
    private String channelAreaCode;

    /**
     * 渠道区域名称
     */
	@ApiModelProperty(value = "渠道区域名称",notes = "最大长度：20")
    private String channelAreaName;

    /**
     * 渠道名称
     */
    @ApiModelProperty(value = "渠道区域名称",notes = "最大长度：20")
    private String channelName;

    /**
     * Only setter for id.
     */
    public void setId(Long id){
        this.id=id;
    }

    /**
     * Returns null until setId is called, because id is a boxed Long with no default value.
     */
    public Long getId(){
        return id;
    }

    /**
     * Length limits in the notes are not enforced here; no validation annotation checks them.
     */
    public void setProvinceCode(String provinceCode){
        this.provinceCode=provinceCode;
    }

    public String getProvinceCode(){
        return provinceCode;
    }

    public void setProvinceName(String provinceName){
        this.provinceName=provinceName;
    }

    public String getProvinceName(){
        return provinceName;
    }

    public void setCityCode(String cityCode){
        this.cityCode=cityCode;
    }

    public String getCityCode(){
        return cityCode;
    }

    public void setCityName(String cityName){
        this.cityName=cityName;
    }

    public String getCityName(){
        return cityName;
    }

    public void setAreaCode(String areaCode){
        this.areaCode=areaCode;
    }

    public String getAreaCode(){
        return areaCode;
    }

    public void setAreaName(String areaName){
        this.areaName=areaName;
    }

    public String getAreaName(){
        return areaName;
    }

    /**
     * channelCode names the channel that channelAreaCode and channelAreaName belong to. Its
     * documented limit of 50 is wider than the 20 given for every other code here.
     */
    public void setChannelCode(String channelCode){
        this.channelCode=channelCode;
    }

    public String getChannelCode(){
        return channelCode;
    }

    /**
     * The channel-side code is stored exactly as given and is never checked against areaCode.
     * Pairing the two correctly is up to whoever fills the object.
     */
    public void setChannelAreaCode(String channelAreaCode){
        this.channelAreaCode=channelAreaCode;
    }

    public String getChannelAreaCode(){
        return channelAreaCode;
    }

    public void setChannelAreaName(String channelAreaName){
        this.channelAreaName=channelAreaName;
    }

    public String getChannelAreaName(){
        return channelAreaName;
    }

    /**
     * channelName is a separate field from channelCode, so setting one never updates the other.
     */
    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
