/*
 * Holds the express delivery record of an order as the POP gateway reads it back: carrier,
 * tracking number, warehouse and audit fields, with Lombok accessors.
 */
package com.calvatro.odts.common.model.dto.queryorders.response;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * Part of an order (CreateOrderResponse) as the POP gateway reads it back.
 */
@Data
public class CreateOrderExpressResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String orderNumber;
    private String warehouseId;
    private String expressNo;
    private String expressComId;
    private String expressComCode;
    private String expressComName;
    private String scheduledDeliveryTime;
    /**
     * Delivery, create and update times are Date, while scheduled delivery and sign times stay
     * strings, so their formats are not checked here.
     */
    private Date deliveryTime;
    private String signTime;
    private String warehouseName;
    private String deliveryWarehouseUser;
    private String whName;
    private String whCode;
    private String whUser;
    private String shoppingType;
    private String customerCode;
    private String createUser;
    private String updateUser;
    private Date createTime;
    private Date updateTime;
}
