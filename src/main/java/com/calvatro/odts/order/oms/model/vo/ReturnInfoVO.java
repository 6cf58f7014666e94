/*
 * Describes one order line in one of two ways: either as an after-sale type the line can still
 * apply for, with the quantity and amount available, or as a reason after-sale is refused. The
 * static factories build each variant by copying matching properties from any IReturnInfo with
 * Spring's BeanUtils.copyProperties, then overwriting the fields that decide the variant.
 * Factory-built instances have a non-null type for the first kind and a null type plus a reason
 * for the second.
 */
package com.calvatro.odts.order.oms.model.vo;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import org.springframework.beans.BeanUtils;

public class ReturnInfoVO implements IReturnInfo {

    @ApiModelProperty("售后类型 1仅退款未发货 2仅退款已发货 3退款退货")
    private Integer type;
    @ApiModelProperty("售后类型名称")
    private String name;
    @ApiModelProperty("不支持售后的原因")
    private String reason;
    @ApiModelProperty("是否订单行不支持售后（可以不报错）")
    private Boolean isItemReason;
    @ApiModelProperty("商品行id")
    private Long id;
    @ApiModelProperty("商品购买数量")
    private BigDecimal productItemNum;
    @ApiModelProperty("商品购买总金额")
    private BigDecimal productItemAmount;
    @ApiModelProperty("所有类型已售后数量")
    private BigDecimal returnedReturnProductItemNum;
    @ApiModelProperty("所有类型已售后金额")
    private BigDecimal returnedApplyReturnAmount;
    @ApiModelProperty("该售后类型可申请数量")
    private BigDecimal availableReturnProductItemNum;
    @ApiModelProperty("该售后类型可申请金额")
    private BigDecimal availableReturnProductAmount;


    /**
     * BeanUtils copies each readable property of info onto a writable property here with the same
     * name, so fields that info does not expose stay null. The copy runs first and the overrides
     * follow, so type and the available values always win over whatever info carried.
     */
    public static ReturnInfoVO ofType(int type, BigDecimal availableNum, IReturnInfo info) {
        ReturnInfoVO ret = new ReturnInfoVO();
        BeanUtils.copyProperties(info, ret);
        ret.setType(type);
        ret.setAvailableReturnProductItemNum(availableNum);
        // Uses the one-argument getAvailableReturnProductAmount inherited from IReturnInfo. It is
        // called after the copy and after availableNum is stored, so it sees the copied line
        // values.
        ret.setAvailableReturnProductAmount(ret.getAvailableReturnProductAmount(availableNum));
        return ret;
    }

    /**
     * Type is forced to null even if info carried one, so the result reads as a refusal. Setting
     * isItemReason to false is the only thing that separates this from ofItemReason.
     */
    public static ReturnInfoVO ofReason(String reason, IReturnInfo info) {
        ReturnInfoVO ret = new ReturnInfoVO();
        BeanUtils.copyProperties(info, ret);
        ret.setType(null);
        ret.setReason(reason);
        ret.setIsItemReason(false);
        return ret;
    }

    /**
     * Same as ofReason except that isItemReason is true, marking the refusal as applying to this
     * line only.
     */
    public static ReturnInfoVO ofItemReason(String reason, IReturnInfo info) {
        ReturnInfoVO ret = new ReturnInfoVO();
        BeanUtils.copyProperties(info, ret);
        ret.setType(null);
        ret.setReason(reason);
        ret.setIsItemReason(true);
        return ret;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Bean tools see this as property isItemReason. It can be null on instances not built by the
     * two reason factories.
     */
    public Boolean getIsItemReason() {
        return isItemReason;
    }

    public void setIsItemReason(Boolean itemReason) {
        isItemReason = itemReason;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public BigDecimal getProductItemNum() {
        return productItemNum;
    }

    public void setProductItemNum(BigDecimal productItemNum) {
        this.productItemNum = productItemNum;
    }

    @Override
    public BigDecimal getReturnedReturnProductItemNum() {
        return returnedReturnProductItemNum;
    }

    public void setReturnedReturnProductItemNum(BigDecimal returnedReturnProductItemNum) {
        this.returnedReturnProductItemNum = returnedReturnProductItemNum;
    }

    @Override
    public BigDecimal getAvailableReturnProductItemNum() {
        return availableReturnProductItemNum;
    }

    public void setAvailableReturnProductItemNum(BigDecimal availableReturnProductItemNum) {
        this.availableReturnProductItemNum = availableReturnProductItemNum;
    }

    /**
     * This no-argument getter only returns the stored field. It is separate from the one-argument
     * overload that ofType uses to compute the value.
     */
    public BigDecimal getAvailableReturnProductAmount() {
        return availableReturnProductAmount;
    }

    public void setAvailableReturnProductAmount(BigDecimal availableReturnProductAmount) {
        this.availableReturnProductAmount = availableReturnProductAmount;
    }

    @Override
    public BigDecimal getProductItemAmount() {
        return productItemAmount;
    }

    public void setProductItemAmount(BigDecimal productItemAmount) {
        this.productItemAmount = productItemAmount;
    }

    @Override
    public BigDecimal getReturnedApplyReturnAmount() {
        return returnedApplyReturnAmount;
    }

    public void setReturnedApplyReturnAmount(BigDecimal returnedApplyReturnAmount) {
        this.returnedApplyReturnAmount = returnedApplyReturnAmount;
    }
}
