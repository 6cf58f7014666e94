package com.calvatro.odts.common.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 处方更新参数: the claim of a prescription with its payment status and the pharmacists who
 * dispensed, checked and handed out the drugs.
 */
@Data
public class UpdatePrescriptionParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private String jztClaimNo;
    private String paymentStatus;
    private String dispensingPharmacistCode;
    private String dispensingPharmacistName;
    private String dispensingPharmacistImage;
    private String checkPharmacistCode;
    private String checkPharmacistName;
    private String checkPharmacistImage;
    private String dispensemeDicineCode;
    private String dispensemeDicineName;
    private String dispensemeDicineImage;
}
