/*
 * Pairs one ISV-side store with its third-party store, keeping the ids, code and names as strings;
 * the class comment marks it as an input parameter, and the class has no logic beyond its
 * accessors.
 */
package com.calvatro.odts.common.model.dto;

/**
 * 公共门店映射关系 入参
 */
public class StoreMapping {

    /**
     * isvStoreId is a String here but a Long in StoreApplicationAuthOutDTO, so values copied
     * between the two need conversion.
     */
    private String isvStoreId;

    private String isvStoreName;

    private String thirdStoreId;

    private String thirdStoreCode;

    private String thirdStoreName;

    public String getIsvStoreId() {
        return isvStoreId;
    }

    public void setIsvStoreId(String isvStoreId) {
        this.isvStoreId = isvStoreId;
    }

    public String getIsvStoreName() {
        return isvStoreName;
    }

    public void setIsvStoreName(String isvStoreName) {
        this.isvStoreName = isvStoreName;
    }

    public String getThirdStoreId() {
        return thirdStoreId;
    }

    public void setThirdStoreId(String thirdStoreId) {
        this.thirdStoreId = thirdStoreId;
    }

    public String getThirdStoreCode() {
        return thirdStoreCode;
    }

    public void setThirdStoreCode(String thirdStoreCode) {
        this.thirdStoreCode = thirdStoreCode;
    }

    public String getThirdStoreName() {
        return thirdStoreName;
    }

    public void setThirdStoreName(String thirdStoreName) {
        this.thirdStoreName = thirdStoreName;
    }
}
