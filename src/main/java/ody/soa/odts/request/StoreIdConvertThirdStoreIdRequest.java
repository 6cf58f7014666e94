/*
 * Takes one middle-platform store id and asks OdtsThirdStoreIdService's storeIdConvertThirdStoreId
 * for the bound third-party store id. The answer is a single response object, not a list.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.odts.OdtsThirdStoreIdService;
import ody.soa.odts.response.StoreIdConvertThirdStoreIdResponse;

/**
 * 中台店铺id转换三方绑定店铺id.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class StoreIdConvertThirdStoreIdRequest extends SoaSdkRequest<OdtsThirdStoreIdService, StoreIdConvertThirdStoreIdResponse> {

    /** 中台店铺id */
    private Long storeId;

    /**
     * The store id is a boxed Long and stays null until set.
     */
    public StoreIdConvertThirdStoreIdRequest() {
        super(OdtsThirdStoreIdService.class, "storeIdConvertThirdStoreId");
    }
}
