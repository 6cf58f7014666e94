/*
 * Declares one SOA call that converts a platform store id into the store id bound on a third-party
 * channel.
 */
package ody.soa.odts;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import ody.soa.odts.request.StoreIdConvertThirdStoreIdRequest;
import ody.soa.odts.response.StoreIdConvertThirdStoreIdResponse;

/**
 * 中台店铺id转换三方绑定店铺id.
 */
public interface OdtsThirdStoreIdService {

    OutputDTO<StoreIdConvertThirdStoreIdResponse> storeIdConvertThirdStoreId(InputDTO<StoreIdConvertThirdStoreIdRequest> args) throws Exception;
}
