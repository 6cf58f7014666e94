/*
 * Carries invoice details for a synced order: amount, type, title type code, title, taxpayer
 * number, content and remark, none of them validated.
 */
package com.calvatro.odts.common.model.dto.syncOrders.request;

import java.math.BigDecimal;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for all seven fields.
 */
@Data
public class InvoiceInfoRequest {

    /**
     * 发票金额
     */
    private BigDecimal invoicePrice;

    /**
     * 发票类型
     */
    private String invoiceType;

    /**
     * 发票备注
     */
    private String remark;

    /**
     * 发票抬头类型
     */
    private  Integer  invoiceTitleType;

    /**
     * 纳税人识别号
     */
    private String payerRegisterNo;

    /**
     * 发票抬头
     */
    private String invoiceTitle;

    /**
     * 发票内容
     */
    private String invoiceContent;

}
