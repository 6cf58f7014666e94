/*
 * Holds one sub order made by splitting an order, as the POP gateway reads it back: warehouse,
 * express carrier and tracking number, delivery and sign state, the sending org and its items in
 * orderSplitItemList.
 */
package com.calvatro.odts.common.model.dto.queryorders.response;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Part of an order (CreateOrderResponse) as the POP gateway reads it back.
 */
@Data
public class OrderSplitResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String platformId;
    private String channelId;
    private String pharmacyId;
    private String orderFlag;
    private String orderNumber;
    /**
     * The sub order number tells apart sub orders that share one order number.
     */
    private String subOrderNumber;
    private String whUser;
    private String whName;
    private String whCode;
    private String expressNo;
    private String expressComId;
    private String expressComCode;
    private String expressComName;
    /**
     * Delivery, create and update times are Date, while sign, logistics and platform times stay
     * strings.
     */
    private Date deliveryDate;
    private String splitQuantity;
    private String customerCode;
    private String createUser;
    private Date createTime;
    private String updateUser;
    private Date updateTime;
    private String whSignStatus;
    private String whSignTime;
    private String orgId;
    private String sendOrg;
    private String isToLogistic;
    private String toLogisticTime;
    private String isDeliveryToPlatform;
    private String deliveryToPlatformTime;
    private List<OrderSplitItemResponse> orderSplitItemList;
}
