/*
 * Carries an area code, a calculation unit code and an item ID in a serializable holder with plain
 * accessors and no validation, so any field may be null. It has no equals or hashCode of its own,
 * so two instances compare equal only when they are the same object.
 */
package com.calvatro.odts.common.model.dto;

import java.io.Serializable;

public class MulStoreAvailableStockNumInDTO implements Serializable {
    private static final long serialVersionUID = 8016317651524020472L;
    private String areaCode;
    private String calculationUnitCode;
    private Long itemId;
    public String getAreaCode() {
        return areaCode;
    }
    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
    public String getCalculationUnitCode() {
        return calculationUnitCode;
    }
    public void setCalculationUnitCode(String calculationUnitCode) {
        this.calculationUnitCode = calculationUnitCode;
    }
    public Long getItemId() {
        return itemId;
    }
    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

}
