/*
 * Reports the result of an automatic price push for one item, as a status code and an error
 * remark, in a plain Serializable bean whose accessors only store and return fields.
 */
package com.calvatro.odts.order.oms.model.dto;

import java.io.Serializable;

public class PricePushStatusDTO implements Serializable {

    /**
     * The item id is a String with no constraint, so null or empty values are accepted.
     */
    private String itemId;
    private Integer priceAutoPushStatus;
    private String pricePushErrorRemark;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public Integer getPriceAutoPushStatus() {
        return priceAutoPushStatus;
    }

    public void setPriceAutoPushStatus(Integer priceAutoPushStatus) {
        this.priceAutoPushStatus = priceAutoPushStatus;
    }

    public String getPricePushErrorRemark() {
        return pricePushErrorRemark;
    }

    public void setPricePushErrorRemark(String pricePushErrorRemark) {
        this.pricePushErrorRemark = pricePushErrorRemark;
    }
}
