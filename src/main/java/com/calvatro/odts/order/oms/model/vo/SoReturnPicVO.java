/*
 * Holds one picture attached to a return. It records the return id, the order code, the picture
 * URL, a type code and an availability flag, each behind a plain getter and setter with no checks.
 */
package com.calvatro.odts.order.oms.model.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * SoReturnPicVO模型类
 */
@ApiModel("退货图片表VO")
public class SoReturnPicVO extends BaseVO {

    @ApiModelProperty("退货单编号")
    private Long returnId;

    @ApiModelProperty("格式：150905xxxxxxxx2657 纯数字 6位日期+8位数字+1校验位+3位用户id")
    private String orderCode;

    @ApiModelProperty("图片url")
    private String picUrl;

    /**
     * The setter stores any Integer as given, not only the two codes in the label.
     */
    @ApiModelProperty("图片类型 1:退货图片 2：收件图片")
    private Integer type;

    /**
     * A fresh instance holds null here; nothing applies the 0 default named in the label.
     */
    @ApiModelProperty("是否可用:默认0否;1是")
    private Integer isAvailable;
    public void setReturnId(Long returnId ){
        this.returnId = returnId;
    }

    public Long getReturnId(){
        return  returnId;
    }
    public void setOrderCode(String orderCode ){
        this.orderCode = orderCode;
    }

    public String getOrderCode(){
        return  orderCode;
    }
    public void setPicUrl(String picUrl ){
        this.picUrl = picUrl;
    }

    public String getPicUrl(){
        return  picUrl;
    }
    public void setType(Integer type ){
        this.type = type;
    }

    public Integer getType(){
        return  type;
    }
    public void setIsAvailable(Integer isAvailable ){
        this.isAvailable = isAvailable;
    }

    public Integer getIsAvailable(){
        return  isAvailable;
    }
}
