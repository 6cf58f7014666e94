/*
 * Holds extra receiver data for a synced order, with address, mobile, name and telephone in
 * encrypted form.
 */
package com.calvatro.odts.common.model.dto.syncOrders.request;

import lombok.Data;

@Data
public class OrderInfoExtendRequest {

    /**
     * Stored as given, with no validation.
     */
    private String oaid;

    /**
     * 收货地址(经过加密后)
     */
    private String encodeAddress;

    /**
     * 收货人手机号（经过加密后）
     */
    private String encodeReceiverMobile;

    /**
     * 收货人姓名（经过加密后）
     */
    private String encodeReceiverName;

    /**
     * 收货人电话（经过加密后）
     */
    private String encodeReceiverTelephone;

}
