/*
 * Holds the input for a promotion notification in a plain Serializable bean: a source code, a list
 * of order codes, and a status code and a type code.
 */
package com.calvatro.odts.order.oms.model.dto;

import java.io.Serializable;
import java.util.List;

public class PromotionNotifyInputDTO  implements Serializable {

    /**
     * A fixed serialVersionUID keeps instances readable after compatible class changes; changing
     * this number makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 8786726778227441033L;
    private String sourceCode;

    private List<String> orderCodeList;
    private Integer status;
    private Integer type;

    public String getSourceCode() {
        return sourceCode;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public List<String> getOrderCodeList() {
        return orderCodeList;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * through getOrderCodeList.
     */
    public void setOrderCodeList(List<String> orderCodeList) {
        this.orderCodeList = orderCodeList;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
