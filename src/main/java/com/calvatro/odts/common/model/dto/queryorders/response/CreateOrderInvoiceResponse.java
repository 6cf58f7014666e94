/*
 * Holds an order's invoice as the POP gateway reads it back: title, content, amount, type, contact
 * and bank details, with Lombok accessors.
 */
package com.calvatro.odts.common.model.dto.queryorders.response;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Part of an order (CreateOrderResponse) as the POP gateway reads it back.
 */
@Data
public class CreateOrderInvoiceResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String orderNumber;
    private String invoiceTitle;
    private String invoiceContent;
    private BigDecimal invoicePrice;
    private String invoiceType;
    /**
     * Title type is an Integer while invoice type is a String; invoice price is BigDecimal, and
     * create and update times are Date.
     */
    private Integer invoiceTitleType;
    private String invoiceAddress;
    private String invoiceMobile;
    private String bankAddress;
    private String bankAccount;
    private String payerRegisterNo;
    private String createUser;
    private String updateUser;
    private Date createTime;
    private Date updateTime;
}
