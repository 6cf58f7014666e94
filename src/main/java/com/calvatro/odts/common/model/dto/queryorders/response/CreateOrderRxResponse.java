/*
 * Holds an order's prescription as the POP gateway reads it back: platform, channel and order
 * numbers, patient details, prescription image address, institution, doctor and pharmacist, with
 * Lombok accessors.
 */
package com.calvatro.odts.common.model.dto.queryorders.response;

import lombok.Data;

import java.io.Serializable;

/**
 * Part of an order (CreateOrderResponse) as the POP gateway reads it back.
 */
@Data
public class CreateOrderRxResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String platformId;
    private String channelId;
    private String platformOrderNumber;
    private String orderNumber;
    /**
     * Order flag and the platform and internal order numbers tie this prescription to its order;
     * all fields, ages and times included, are strings.
     */
    private String orderFlag;
    private String demandId;
    private String rxType;
    private String patientName;
    private String patientMobile;
    private String patientSex;
    private String patientAge;
    private String cardNo;
    private String birthday;
    private String prescriptionUrl;
    private String medicalInstitution;
    private String drugDelivery;
    private String pharmacyPharmacist;
    private String doctor;
    private String remark;
    private String createUser;
    private String createTime;
    private String updateUser;
    private String updateTime;
}
