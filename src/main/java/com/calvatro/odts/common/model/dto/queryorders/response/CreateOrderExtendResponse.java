/*
 * Holds an order's extended status flags as the POP gateway reads them back: whether and when the
 * order was sent, cancelled, delivered or signed to the ERP, logistics and the platform.
 */
package com.calvatro.odts.common.model.dto.queryorders.response;

import lombok.Data;

import java.io.Serializable;

/**
 * Part of an order (CreateOrderResponse) as the POP gateway reads it back.
 */
@Data
public class CreateOrderExtendResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String orderNumber;
    /**
     * Every field, times included, is a String, so flag values and time formats pass through this
     * class unchecked.
     */
    private String whSignsignStatus;
    private String isDeliveryToPlatform;
    private String isCancelToPlatform;
    private String isCancelToErp;
    private String cancelToErpTime;
    private String isToErp;
    private String toErpTime;
    private String isToLogistic;
    private String isJcDeliveryToErp;
    private String jcDeliveryToErpTime;
    private String isJcSignToErp;
    private String jcSignToErpTime;
    private String isSignToPlatform;
    private String signToPlatformTime;
    private String isWhSignToPlatform;
    private String whSignToPlatformTime;
    private String createUser;
    private String createTime;
    private String updateUser;
    private String updateTime;
}
