/*
 * Fetches merchant products for a set of codes through MerchantProductMapper, scoped to the
 * merchant of an authorization config.
 */
package com.calvatro.odts.common.service.impl;

import com.calvatro.odts.common.mapper.MerchantProductMapper;
import com.calvatro.odts.common.model.dto.CommonMerchantProductDTO;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.service.MerchantProductManage;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MerchantProductManageImpl implements MerchantProductManage {
    @Autowired
    private MerchantProductMapper merchantProductMapper;

    @Override
    public List<CommonMerchantProductDTO> listCombineMpByCodes(Set<String> codes, AuthConfigPO authConfig) {
        // A null or empty code set returns an empty list without running a query or reading
        // authConfig; otherwise authConfig must be non-null.
        if (CollectionUtils.isEmpty(codes)) {
            return Collections.emptyList();
        }
        return merchantProductMapper.listCombineMpByCodes(codes, authConfig.getMerchantId());
    }
}
