/*
 * Holds, for one item id, a stock auto-push status code and an error remark, as a plain
 * Serializable holder with one getter and setter per field.
 */
package com.calvatro.odts.order.oms.model.dto;

import java.io.Serializable;

public class StockPushStatusDTO implements Serializable {

    private String itemId;

    /**
     * An Integer code whose values are not defined in this class; it stays null until set.
     */
    private Integer stockAutoPushStatus;

    private String stockPushErrorRemark;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public Integer getStockAutoPushStatus() {
        return stockAutoPushStatus;
    }

    public void setStockAutoPushStatus(Integer stockAutoPushStatus) {
        this.stockAutoPushStatus = stockAutoPushStatus;
    }

    public String getStockPushErrorRemark() {
        return stockPushErrorRemark;
    }

    public void setStockPushErrorRemark(String stockPushErrorRemark) {
        this.stockPushErrorRemark = stockPushErrorRemark;
    }

}
