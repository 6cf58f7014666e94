/*
 * Declares store stock lookups for one auth config. Results come either as a list for a set of
 * product codes or as a string-keyed map built from a list of merchant products.
 */
package com.calvatro.odts.common.service;

import com.calvatro.odts.common.model.dto.CommonMerchantProductDTO;
import com.calvatro.odts.common.model.dto.StoreStockDTO;
import com.calvatro.odts.common.model.po.AuthConfigPO;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 商家库存接口
 *
 */
public interface StoreStockManage {

    List<StoreStockDTO> listStoreStockByCodesAndStoreId(Set<String> combineProductCodes, AuthConfigPO authConfigPO);

    // 根据outerId  和  门店ID  获取商家库存信息
    Map<String, StoreStockDTO> getStoreStockByCombineMpIdAndStoreId(List<CommonMerchantProductDTO> productList,
                                                                    AuthConfigPO authInfo);

}
