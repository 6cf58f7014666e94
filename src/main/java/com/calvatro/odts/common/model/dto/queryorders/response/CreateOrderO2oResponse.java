/*
 * Holds the O2O delivery fields of an order as the POP gateway reads them back: receive and
 * appointment times, receiver coordinates, distance, courier and night or retention flags.
 */
package com.calvatro.odts.common.model.dto.queryorders.response;

import lombok.Data;

import java.io.Serializable;

/**
 * Part of an order (CreateOrderResponse) as the POP gateway reads it back.
 */
@Data
public class CreateOrderO2oResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String receiveTime;
    private String isAppoint;
    private String appointSendTime;
    private String expressType;
    private String pharmacyIsAccount;
    private String captcha;
    /**
     * Coordinates and distance are strings, so any distance arithmetic must parse them first.
     */
    private String receiverLongitude;
    private String receiverLatitude;
    private String distance;
    private String courierName;
    private String courierMobile;
    private String isRetention;
    private String retentionText;
    private String isNight;
    private String nightTime;
}
