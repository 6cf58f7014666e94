package ody.soa.odts.response;

import lombok.Data;

import java.io.Serializable;

/**
 * The third store id a store is bound to, null when it has none.
 */
@Data
public class StoreIdConvertThirdStoreIdResponse implements Serializable {

    /** 三方店铺id */
    private String thirdStoreId;

    public StoreIdConvertThirdStoreIdResponse() {
    }

    public StoreIdConvertThirdStoreIdResponse(String thirdStoreId) {
        this.thirdStoreId = thirdStoreId;
    }
}
