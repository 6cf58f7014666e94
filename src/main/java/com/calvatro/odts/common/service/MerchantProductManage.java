/*
 * Declares a lookup of combined merchant products by a set of product codes within the scope of
 * one auth config.
 */
package com.calvatro.odts.common.service;

import com.calvatro.odts.common.model.dto.CommonMerchantProductDTO;
import com.calvatro.odts.common.model.po.AuthConfigPO;

import java.util.List;
import java.util.Set;

/**
 * 商家商品接口
 *
 */
public interface MerchantProductManage {

    List<CommonMerchantProductDTO> listCombineMpByCodes(Set<String> combineProductCodes, AuthConfigPO authConfigPO);
}
