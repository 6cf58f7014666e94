/*
 * Carries an external order code, a refund code and the refund type as text. @Data equality
 * ignores BasePO fields, and unknown JSON properties are skipped.
 */
package com.calvatro.odts.common.model.po;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ThirdOrderReturnAlarm extends BasePO {

    /**
     * 外部订单编码
     */
    private String outOrderCode;
    /**
     * 外部售后编码
     */
    private String outRefundCode;
    /**
     * 售后类型 仅退款传0，退货退款传1
     */
    private String refundType;

}
