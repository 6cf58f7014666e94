package com.calvatro.odts.common.model.dto.batchUpdateOrders;

import com.calvatro.odts.common.enums.ResultEnum;
import lombok.Data;

import java.io.Serializable;

/**
 * Outcome of updating one order of a batch.
 */
@Data
public class BatchUpdateOrdersResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderNumber;
    private String status;
    private String code;
    private String message;

    /** Status, code and message of the result. */
    public void setResultEnum(ResultEnum result) {
        this.status = result.getStatus();
        this.code = String.valueOf(result.getStatusCode());
        this.message = result.getDesc();
    }
}
