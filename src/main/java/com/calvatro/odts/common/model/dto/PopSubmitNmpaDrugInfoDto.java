/*
 * Holds one NMPA drug sales report as a serializable bean: the platform and order time, the
 * supplying pharmacy, the drugs sold, the purchaser and the user, and the user's isSelfUse,
 * isSojournOut, isFever and isSymptom answers along with the symptom and temperature text. Lombok
 * @Data generates accessors, equals and hashCode for the outer class and for each nested static
 * class. The nested classes hold no reference to the outer object.
 */
package com.calvatro.odts.common.model.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 药品销售信息上报 (NMPA): an order of drugs with the pharmacy, the drugs, their buyer and user and
 * the user's symptoms.
 */
@Data
public class PopSubmitNmpaDrugInfoDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private String platform;
    /**
     * Stored as a string, so whoever fills it sets its format.
     */
    private String orderTime;
    private Pharmacy pharmacy;
    private List<Drug> drugs;
    /**
     * A list of plain strings, kept apart from the per-drug entries in drugs.
     */
    private List<String> drugType;
    /**
     * Purchaser and user are separate objects, so they can be different people.
     */
    private DrugPurchaser drugPurchaser;
    private DrugUser drugUser;
    /**
     * These flags are Integers rather than booleans, so each one can also be null.
     */
    private Integer isSelfUse;
    private Integer isSojournOut;
    private Integer isFever;
    private Integer isSymptom;
    private String symptom;
    /**
     * A string, not a number.
     */
    private String temperature;

    /** 供货药店 */
    @Data
    public static class Pharmacy implements Serializable {
        /**
         * Each nested class is Serializable on its own because serializing the outer object writes
         * these fields too.
         */
        private static final long serialVersionUID = 1L;
        private String storeId;
        private String name;
        private String address;
        private String district;
        private String street;
        private String unifiedSocalCreditCode;
        private String permission;
    }

    /** 药品 */
    @Data
    public static class Drug implements Serializable {
        private static final long serialVersionUID = 1L;
        private String name;
        /**
         * Number of units of this drug in the order.
         */
        private Integer num;
        private String spec;
        private String batchNumber;
        private String approvalNumber;
        private String manufactureDate;
        private String companyName;
        private Integer isFourTypesDrugs;
    }

    /** 购药人 */
    @Data
    public static class DrugPurchaser implements Serializable {
        private static final long serialVersionUID = 1L;
        private String name;
        private String certNum;
        private String phone;
    }

    /** 用药人 */
    @Data
    public static class DrugUser implements Serializable {
        private static final long serialVersionUID = 1L;
        private String name;
        private String certNum;
        private String phone;
        private String province;
        private String city;
        private String district;
        private String street;
        private String address;
    }
}
