/*
 * Bundles a return status code with one pre-return record and one of its line items, so they can
 * be passed as a single Serializable object.
 */
package com.calvatro.odts.order.oms.model.dto;

import com.calvatro.odts.order.oms.model.po.PreSoReturnItemPO;
import com.calvatro.odts.order.oms.model.po.PreSoReturnPO;

import java.io.Serializable;

public class SyncRefundDTO implements Serializable {

    /**
     * 退款状态
     */
    private Integer odyReturnStatus;

    /**
     * Only one PreSoReturnItemPO sits beside the PreSoReturnPO here, not a list of them.
     */
    private PreSoReturnPO preSoReturn;

    private PreSoReturnItemPO preSoReturnItem;

    public Integer getOdyReturnStatus() {
        return odyReturnStatus;
    }

    public void setOdyReturnStatus(Integer odyReturnStatus) {
        this.odyReturnStatus = odyReturnStatus;
    }

    public PreSoReturnPO getPreSoReturn() {
        return preSoReturn;
    }

    public void setPreSoReturn(PreSoReturnPO preSoReturn) {
        this.preSoReturn = preSoReturn;
    }

    public PreSoReturnItemPO getPreSoReturnItem() {
        return preSoReturnItem;
    }

    public void setPreSoReturnItem(PreSoReturnItemPO preSoReturnItem) {
        this.preSoReturnItem = preSoReturnItem;
    }
}
