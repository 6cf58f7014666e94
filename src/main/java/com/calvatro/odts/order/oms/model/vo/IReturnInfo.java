/*
 * Holds one order line's bought quantity and amount and what has already been returned, and works
 * out from them how much a new after-sale request may claim. Implementers supply the getters, and
 * the default method reads them.
 */
package com.calvatro.odts.order.oms.model.vo;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.math.RoundingMode;

public interface IReturnInfo {

    @ApiModelProperty("订单行项目soItemId")
    public Long getId();

    @ApiModelProperty("商品购买数量")
    public BigDecimal getProductItemNum();

    @ApiModelProperty("商品总金额")
    public BigDecimal getProductItemAmount();

    @ApiModelProperty("商品已售后数量")
    public BigDecimal getReturnedReturnProductItemNum();

    @ApiModelProperty("商品已售后金额")
    public BigDecimal getReturnedApplyReturnAmount();

    @ApiModelProperty("可用售后数量")
    public BigDecimal getAvailableReturnProductItemNum();

    @ApiModelProperty("可用售后金额")
    default BigDecimal getAvailableReturnProductAmount(BigDecimal applyReturnItemNum){
        BigDecimal availableReturnProductItemNum = getAvailableReturnProductItemNum();
        if(availableReturnProductItemNum==null||getProductItemNum()==null||getProductItemAmount()==null||applyReturnItemNum==null) return null;
        // A request above the available quantity is capped, so asking 5 when 2 remain is priced as
        // 2.
        if(applyReturnItemNum.compareTo(availableReturnProductItemNum)>0) applyReturnItemNum=availableReturnProductItemNum;
        BigDecimal returnedReturnProductItemNum = getReturnedReturnProductItemNum();
        if(returnedReturnProductItemNum==null) returnedReturnProductItemNum=BigDecimal.ZERO;
        BigDecimal unReturnedProductItemNum = getProductItemNum().subtract(returnedReturnProductItemNum);
        // Returning all that is left gives the line amount minus what was already refunded, so
        // rounding leftovers are absorbed: 10.00 over 3 units with 3.34 already refunded for one
        // unit gives 6.66 for the last 2.
        if(unReturnedProductItemNum.compareTo(applyReturnItemNum)==0){  //未售后部分等于本次售后数量
            BigDecimal returnedApplyReturnAmount = this.getReturnedApplyReturnAmount();
            if(returnedApplyReturnAmount==null) returnedApplyReturnAmount=BigDecimal.ZERO;
            BigDecimal availableItemAmount = getProductItemAmount().subtract(returnedApplyReturnAmount);
            return availableItemAmount;
        }else {
            BigDecimal multiply = getProductItemAmount().multiply(applyReturnItemNum);
            // Partial requests keep the scale of amount times quantity and round up, so 10.00
            // times 1 divided by 3 gives 3.34; a bought quantity of zero reaching here throws
            // ArithmeticException.
            BigDecimal returnedAmount = multiply.divide(getProductItemNum(), RoundingMode.CEILING);
            return returnedAmount;
        }
    }
}
