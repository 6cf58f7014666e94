/*
 * Holds one picture entry of an after-sales request as a mutable bean over the project BasePO,
 * with accessors that store and return each value unchanged.
 */
package com.calvatro.odts.order.oms.model.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * 售后单图片表 (so_return_pic)
 */
public class SoReturnPicPO extends BasePO {

    private static final long serialVersionUID = 1L;
    /** 退货单编号 */
    private Long returnId;
    /** 格式：150905xxxxxxxx2657 纯数字 6位日期+8位数字+1校验位+3位用户id */
    private String orderCode;
    /** 图片url */
    private String picUrl;
    /** 图片类型 1:退货图片 2：收件图片 */
    private Integer type;
    /** 是否可用:默认0否;1是 */
    private Integer isAvailable;

    public Long getReturnId() {
        return returnId;
    }

    /**
     * returnId and orderCode are set independently and are not checked against each other.
     */
    public void setReturnId(Long returnId) {
        this.returnId = returnId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Any Integer is stored, not only the two listed picture kinds; the field is null when unset.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(Integer isAvailable) {
        this.isAvailable = isAvailable;
    }

}
