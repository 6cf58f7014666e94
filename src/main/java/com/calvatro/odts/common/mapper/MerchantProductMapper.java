/*
 * Reads CommonMerchantProductDTO rows either by id list within one store or by product codes
 * within one merchant.
 */
package com.calvatro.odts.common.mapper;

import com.calvatro.odts.common.model.dto.CommonMerchantProductDTO;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

public interface MerchantProductMapper {

    List<CommonMerchantProductDTO> listStoreCombineByCombineMpIdAndStoreId(@Param("ids") List<Long> ids,@Param("storeId") Long storeId);

    /**
     * codes is a Set, so each distinct code reaches the statement only once.
     */
    List<CommonMerchantProductDTO> listCombineMpByCodes(@Param("codes") Set<String> codes,@Param("merchantId") Long merchantId);
}
