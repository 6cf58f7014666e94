/*
 * Carries a store id and a store mpId as strings, adding them with plain getters and setters to
 * whatever BaseVO already provides.
 */
package com.calvatro.odts.common.model.vo;

public class ThirdGoodsMappingUpdateDTO extends BaseVO {

    private String storeId;

    private String storeMpId;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreMpId() {
        return storeMpId;
    }

    public void setStoreMpId(String storeMpId) {
        this.storeMpId = storeMpId;
    }
}
